/*
 * Connecting step for a server chosen from an existing SSH configuration. Credentials are looked
 * up by the configuration's name at construction, which throws IllegalArgumentException when none
 * are found. The init block starts connectionThread at once. That thread opens an SSH session off
 * the UI thread. Then, on the UI thread with the given modality, it moves the wizard either to the
 * finish step holding that session or to a failure step with the error text.
 */
package com.intellij.python.remoteInterpreter.add.wizard

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.python.remoteInterpreter.add.wizard.ui.ConnectingToSshServerForm
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.connectionBuilder
import com.intellij.ssh.config.unified.SshConfig
import com.jetbrains.plugins.remotesdk.RemoteCredentialsProducer

internal class ConnectingToSshConfigState(
  private val sshConfig: SshConfig,
  listener: InternalStateListener,
  modalityState: ModalityState,
  previousState: CreateSshInterpreterWizardState,
  private val project: Project?,
  private val module: Module?,
  private val existingSdks: List<Sdk>,
) : AbstractConnectingState(listener, previousState) {

  private val credentials: RemoteCredentials = RemoteCredentialsProducer.getCredentialsBySshConfigName(null, sshConfig.name)
                                               ?: throw IllegalArgumentException()
  private val username: String
    get() = credentials.userName ?: ""
  private val host: String
    get() = credentials.host
  private val port: Int
    get() = credentials.port


  override val form = ConnectingToSshServerForm(credentials.userName ?: "", credentials.host, credentials.port)

  /**
   * Both outcomes report through invokeLater and skip the state change when previousHit is set, so
   * a late result cannot undo a Back press made during connecting.
   */
  override val connectionThread: Thread = Thread({
    try {
      val builder = credentials.connectionBuilder()
      val sshSession = builder.connect()
      ApplicationManager.getApplication().invokeLater({
        if (!previousHit) {
          listener.onStateChanged(
            FinishExistingSshConfigState(username, host, port, listener, sshSession, project, module, existingSdks,
                                         sshConfig, previousState))
        }
      }, modalityState)
    }
    catch (e: Exception) {
      ApplicationManager.getApplication().invokeLater({
        if (!previousHit) {
          // Uses the wrapped cause when there is one, and falls back to the class name when the
          // message is null.
          val cause = e.cause ?: e
          val errorMessage = cause.localizedMessage ?: cause.javaClass.name
          listener.onStateChanged(SshConnectionFailureState(username, host, port, listener, previousState, errorMessage))
        }
      }, modalityState)
    }
  }, "ConnectingToDeploymentServerState connection thread")

  init {
    connectionThread.start()
  }
}
