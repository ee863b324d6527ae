/*
 * Runs the last wizard step when a brand-new SSH connection and deployment server are being
 * defined. The form is filled from NewDeploymentServerData, with an empty user name when none was
 * entered, and its validation changes go to the wizard listener. finish() first checks the remote
 * folders, but only when the form has upload of changes turned on. It runs a cancellable modal
 * progress task that opens an SFTP channel and asks for confirmation if any deploy path already
 * exists. After that it creates the SDK from the new SSH data and server config. On success it
 * saves path mappings and queues two notifications, the SSH one first and then the deployment one.
 */
package com.intellij.python.remoteInterpreter.add.wizard

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.ui.Messages
import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle
import com.intellij.python.remoteInterpreter.add.createSdkFromNewServerConfiguration
import com.intellij.python.remoteInterpreter.add.getRemoteCredentialsWithAuth
import com.intellij.python.remoteInterpreter.add.wizard.ui.SshAdditionalConfigurationForm
import com.intellij.python.remoteInterpreter.add.wizard.ui.ValidationStatusListener
import com.intellij.remote.RemoteSdkException
import com.intellij.ssh.connectionBuilder
import com.intellij.util.ExceptionUtil
import java.util.concurrent.CancellationException

class FinishNewServerConfigurationState(override val listener: InternalStateListener,
                                        override val project: Project?,
                                        private val module: Module?,
                                        private val existingSdks: List<Sdk>,
                                        private val newDeploymentServerData: NewDeploymentServerData,
                                        private val previousState: CreateSshInterpreterWizardState) : AbstractFinishState() {
  override val form: SshAdditionalConfigurationForm

  init {
    val remoteCredentialsWithAuth = newDeploymentServerData.remoteCredentialsWithAuth
    form = SshAdditionalConfigurationForm(
      project, remoteCredentialsWithAuth,
      newDeploymentServerData.newSshUiData.userName ?: "", newDeploymentServerData.newSshUiData.host,
      newDeploymentServerData.newSshUiData.port)

    form.setListener(object : ValidationStatusListener {
      override fun onValidationStatusChanged() {
        listener.onControlsChanged()

      }
    })
  }

  override fun previous(): CreateSshInterpreterWizardState {
    return previousState
  }

  override fun finish(): Sdk {
    // The folder check runs inside a modal progress task. A CancellationException from a "No"
    // answer is raised inside this task, before SDK creation starts.
    if (form.isUploadChanges)
      ProgressManager.getInstance().run(
        object : Task.Modal(project, PythonRemoteInterpreterBundle.message("finish.new.server.configuration.progress.title.check.folder.exists"),
                            true) {
          override fun run(indicator: ProgressIndicator) {
            checkFolderExists()
          }
        })
    try {

      val newSshUiData = newDeploymentServerData.newSshUiData
      val webServerConfig = newDeploymentServerData.webServerConfig
      // Like the sudo flag, the interpreter path comes from the form and not from
      // NewDeploymentServerData.
      val interpreterPath = form.getInterpreterPath()
      return createSdkFromNewServerConfiguration(project, module, newSshUiData, webServerConfig, existingSdks,
                                                 interpreterPath, form.isRunAsRootViaSudo)
        .also {
          // These steps run only after the SDK is returned. A failed creation saves no mappings
          // and shows no notifications.
          savePathMappingSettingsOnFinish(newDeploymentServerData.webServerConfig)

          notifyLaterThatSshConfigurationCreated(
            project, newDeploymentServerData.newSshUiData.config)
          notifyLaterThatDeploymentConfigurationCreated(
            project, newDeploymentServerData.webServerConfig)
        }
    }
    catch (e: RemoteSdkException) {
      // InterruptedException causes are not logged, and every RemoteSdkException is rethrown.
      if (!ExceptionUtil.causedBy(e, InterruptedException::class.java)) {
        LOG.debug(e)
      }
      throw e
    }
  }

  // Asks for confirmation when any remote deployment root already exists; cancels on "No"
  private fun checkFolderExists() {
    // The connection is built from the credentials of the new SSH data, not from the copy held by
    // the form.
    val channel = getRemoteCredentialsWithAuth(newDeploymentServerData.newSshUiData)
      .connectionBuilder(project)
      .withConnectionTimeout(0)
      .openSftpChannel(60)
    try {
      val deploymentPathMappings = form.deploymentPathMappings

      // Mappings without a deploy path are skipped. Each remaining path is checked before `any`
      // runs. For example, /a missing and /b present give [false, true], so the result is true.
      val finalResult = deploymentPathMappings.mapNotNull { it.deployPath }.map { channel.file(it).exists() }.any { it }
      if (finalResult) {
        // Only a Messages.NO result aborts. Any other result lets finish carry on.
        if (Messages.showYesNoDialog(PythonRemoteInterpreterBundle.message("finish.new.server.configuration.state.message"),
                                     PythonRemoteInterpreterBundle.message("finish.new.server.configuration.state.title"),
                                     PythonRemoteInterpreterBundle.message("finish.new.server.configuration.state.yes.text"),
                                     PythonRemoteInterpreterBundle.message("finish.new.server.configuration.state.no.text"),
                                     Messages.getWarningIcon()) == Messages.NO) {
          throw CancellationException()
        }
      }
    }
    finally {
      // The channel is closed even when the dialog cancels or a remote exists() call throws.
      channel.close()
    }
  }

  companion object {
    private val LOG = Logger.getInstance(FinishNewServerConfigurationState::class.java)
  }
}
