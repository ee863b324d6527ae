// Stand-in for the Python plug-in (host, not rebuilt): one kind of interpreter in the add-interpreter dialog, possibly a wizard of pages.
package com.jetbrains.python.sdk.add

import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.ui.ValidationInfo
import java.awt.Component

interface PyAddSdkView {
  val panelName: String
  /** Which of the dialog's buttons are offered and enabled now. */
  val actions: Map<PyAddSdkDialogFlowAction, Boolean>
  /** The page shown now. */
  val component: Component
  fun previous()
  fun next()
  /** Makes the interpreter (Finish). */
  fun complete(): Sdk?
  fun validateAll(): List<ValidationInfo>
  fun addStateListener(stateListener: PyAddSdkStateListener)
}
