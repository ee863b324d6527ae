/*
 * Connecting step for a newly entered SSH server. Its background thread asks
 * newDeploymentServerData whether authentication succeeds, with dialogs allowed only when
 * allowDialogs is true. It then switches the wizard on the UI thread with the given modality: to
 * the finish step on success, to an authentication setup step otherwise, or to a failure step if
 * the check throws. The thread starts from init, and every switch is skipped once the user has
 * pressed Back.
 */
package com.intellij.python.remoteInterpreter.add.wizard

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle
import com.intellij.python.remoteInterpreter.add.wizard.ui.ConnectingToSshServerForm

private val LOG = Logger.getInstance(ConnectingToSshServerState::class.java)

internal class ConnectingToSshServerState(
  listener: InternalStateListener,
  private val project: Project?,
  private val module: Module?,
  modalityState: ModalityState,
  previousState: CreateSshInterpreterWizardState,
  private val newDeploymentServerData: NewDeploymentServerData,
  private val existingSdks: List<Sdk>,
  private val isInitialConnectionAttempt: Boolean,

  private val allowDialogs: Boolean,
) : AbstractConnectingState(listener, previousState) {

  private val username: String = newDeploymentServerData.newSshUiData.userName ?: ""
  private val host: String = newDeploymentServerData.newSshUiData.host
  private val port: Int = newDeploymentServerData.newSshUiData.port

  override val form = ConnectingToSshServerForm(username, host, port)

  override val connectionThread: Thread = Thread({
    try {
      if (newDeploymentServerData.checkCanAuthenticate(project, this.allowDialogs))
        ApplicationManager.getApplication().invokeLater({
          if (!previousHit) {
            listener.onStateChanged(
              FinishNewServerConfigurationState(listener, project, module, existingSdks,
                                                newDeploymentServerData, previousState))
          }
        }, modalityState)
      else invokeLater(modalityState) {
        if (!previousHit) {
          // The setup step shows the authentication failure message only on a retry; on the first
          // attempt it gets null.
          listener.onStateChanged(SshAuthenticationSetupState(listener, username, host, port, previousState, project, module, existingSdks,
            if (!isInitialConnectionAttempt) PythonRemoteInterpreterBundle.message("ssh.connection.wizard.authentication.failure") else null))
        }
      }
    }
    catch (e: Exception) {
      // The full exception is logged here, while the UI receives only the message of its cause.
      LOG.info("Got error in ConnectingToSshServerState", e)
      ApplicationManager.getApplication().invokeLater({
        if (!previousHit) {
          val cause = e.cause ?: e
          val errorMessage = cause.localizedMessage ?: cause.javaClass.name
          listener.onStateChanged(SshConnectionFailureState(username, host, port, listener, previousState, errorMessage))
        }
      }, modalityState)
    }
  }, "ConnectingToSshServerState connection thread")

  // Runs after the property initializers above, so form and connectionThread already exist when
  // the thread starts.
  init {
    connectionThread.start()
  }
}
