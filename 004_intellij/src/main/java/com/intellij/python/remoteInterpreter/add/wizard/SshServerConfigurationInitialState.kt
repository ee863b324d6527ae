/*
 * First page of the SSH interpreter wizard: it shows a server configuration form and, on NEXT,
 * turns the user's choice into a state that connects to the server. The form's validity flag is
 * the only thing that enables NEXT, and each flip of it is forwarded to the wizard listener. The
 * form's visitor chooses between two follow-up states, and both receive this state, the project,
 * the module and the existing SDK list.
 */
package com.intellij.python.remoteInterpreter.add.wizard

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.python.remoteInterpreter.add.wizard.ui.SshServerConfigurationForm
import com.intellij.python.remoteInterpreter.add.wizard.ui.ValidationStatusListener
import com.intellij.ssh.config.unified.SshConfig
import com.jetbrains.python.sdk.add.PyAddSdkDialogFlowAction
import java.awt.Component

class SshServerConfigurationInitialState(override val listener: InternalStateListener,
                                         private val project: Project?,
                                         private val module: Module?,
                                         private val existingSdks: List<Sdk>,
                                         parent: Disposable) : CreateSshInterpreterWizardState
{
  // Bridges form validation to the wizard: the form calls this only when its validity actually
  // changes, and the wizard listener is then told that the controls changed.
  private val form = SshServerConfigurationForm(project, parent).apply { listener = object : ValidationStatusListener {
    override fun onValidationStatusChanged() {
      this@SshServerConfigurationInitialState.listener.onControlsChanged()
    }
  } }

  // This is recomputed on every read, so NEXT is enabled exactly while the form currently reports
  // itself valid.
  override val actions: Map<PyAddSdkDialogFlowAction, Boolean> get() = mapOf(PyAddSdkDialogFlowAction.NEXT to form.isValid)

  // Always empty: no errors are reported from here, and readiness comes only from form.isValid.
  override fun validateAll(): List<ValidationInfo> = emptyList()

  override val component: Component get() = form.mainPanel

  // Going back from this state is not supported.
  override fun previous(): CreateSshInterpreterWizardState = throw UnsupportedOperationException()

  override fun next(): CreateSshInterpreterWizardState {
    // The modality state is taken from this page's panel before the next state is built, and it is
    // handed to whichever connecting state the visitor returns.
    val modalityState = ApplicationManager.getApplication().getModalityStateForComponent(component)
    return form.accept(object: SshServerConfigurationForm.OptionVisitor<CreateSshInterpreterWizardState> {
      // A new host, port and username become deployment data that uses OpenSSH with the
      // authentication agent.
      override fun onNewServerConfiguration(host: String, port: Int, username: String): CreateSshInterpreterWizardState =
        ConnectingToSshServerState(listener, project, module, modalityState, this@SshServerConfigurationInitialState,
                                   NewDeploymentServerData.usingOpenSSHAndAuthAgent(project, username, host, port), existingSdks, true,
                                   false)

      override fun onExistingServerConfiguration(sshConfig: SshConfig): CreateSshInterpreterWizardState
        = ConnectingToSshConfigState(sshConfig, listener, modalityState, this@SshServerConfigurationInitialState, project, module,
                                     existingSdks)
    })
  }

  override fun finish(): Sdk = throw UnsupportedOperationException()
}
