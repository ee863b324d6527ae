/*
 * Base for forms that keep a validity flag and notify one listener when it flips. Subclasses
 * supply the check and attach document listeners so that text edits recompute it.
 */
package com.intellij.python.remoteInterpreter.add.wizard.ui

import com.intellij.ui.DocumentAdapter
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener

abstract class ValidationAwareForm {
  var isValid: Boolean = false
    private set
  var listener: ValidationStatusListener? = null

  protected fun setValid(value: Boolean) {
    val oldValue = isValid
    isValid = value
    // Only an actual change notifies the listener, so repeated recomputes with the same result
    // stay silent. The flag starts as false.
    if (oldValue != value) {
      listener?.onValidationStatusChanged()
    }
  }

  protected fun updateIsValid() {
    setValid(computeIsValid())
  }

  protected abstract fun computeIsValid(): Boolean

  protected fun createUpdateIsValidDocumentListener(): DocumentListener = object : DocumentAdapter() {
    override fun textChanged(e: DocumentEvent) {
      updateIsValid()
    }
  }
}
