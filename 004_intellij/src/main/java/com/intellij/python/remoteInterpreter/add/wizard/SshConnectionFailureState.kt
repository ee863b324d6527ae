/*
 * Represents a dead-end wizard step that reports a failed SSH connection. Its panel shows one red
 * label with an error icon that names user, host, port and the error text. Only PREVIOUS is
 * enabled, and it returns the stored previousState; next() and finish() throw.
 */
package com.intellij.python.remoteInterpreter.add.wizard

import com.intellij.icons.AllIcons
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle.message
import com.intellij.ui.JBColor
import com.intellij.ui.components.JBLabel
import com.intellij.util.ui.FormBuilder
import com.jetbrains.python.sdk.add.PyAddSdkDialogFlowAction
import com.jetbrains.python.sdk.add.PyAddSdkDialogFlowAction.NEXT
import com.jetbrains.python.sdk.add.PyAddSdkDialogFlowAction.PREVIOUS
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.JPanel

internal class SshConnectionFailureState(username: String,
                                         host: String, port: Int,
                                         override val listener: InternalStateListener,
                                         private val previousState: CreateSshInterpreterWizardState,
                                         errorText: String) : CreateSshInterpreterWizardState {

  /**
   * Built once, at construction, so the message is fixed for the life of the state.
   */
  override val component: Component =
    JPanel(BorderLayout()).also {
      val label = JBLabel(message("ssh.connection.failure.state.label", username, host, port, errorText)).apply {
        icon = AllIcons.General.ErrorDialog
        foreground = JBColor.RED
      }
      val pane = FormBuilder.createFormBuilder()
        .addComponent(label)
        .panel
      // Placed in NORTH, so the label keeps its preferred height at the top instead of stretching
      // to fill the panel.
      it.add(pane, BorderLayout.NORTH)
    }

  /**
   * NEXT is reported disabled, matching next() and finish(), which both throw.
   */
  override val actions: Map<PyAddSdkDialogFlowAction, Boolean>
    get() = mapOf(PREVIOUS.enabled(), NEXT.disabled())

  override fun previous(): CreateSshInterpreterWizardState = previousState

  override fun next(): CreateSshInterpreterWizardState = throw UnsupportedOperationException()

  override fun finish(): Sdk = throw UnsupportedOperationException()

  override fun validateAll(): List<ValidationInfo> = emptyList()
}
