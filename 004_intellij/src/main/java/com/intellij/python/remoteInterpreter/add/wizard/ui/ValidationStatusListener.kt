/*
 * Callback a form calls when its validity flag changes.
 */
package com.intellij.python.remoteInterpreter.add.wizard.ui

interface ValidationStatusListener {
  fun onValidationStatusChanged()
}
