/*
 * Runs the last wizard step when the user reuses an existing SSH configuration. The init block
 * fills an extra form with a copy of that config's credentials and the entered user, host and
 * port. It also forwards the form's validation changes to the wizard listener so the wizard can
 * refresh its controls. finish() registers a new deployment server bound to the existing SSH
 * config and queues its notification. It then builds the SDK and saves path mappings. The server
 * is registered and announced before SDK creation is attempted. previous() returns the state
 * passed in at construction.
 */
package com.intellij.python.remoteInterpreter.add.wizard

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.python.remoteInterpreter.add.createSdkFromExistingServerConfiguration
import com.intellij.python.remoteInterpreter.add.wizard.ui.SshAdditionalConfigurationForm
import com.intellij.python.remoteInterpreter.add.wizard.ui.ValidationStatusListener
import com.intellij.remote.RemoteSdkException
import com.intellij.ssh.SshSession
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.util.ExceptionUtil
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager
import com.jetbrains.plugins.webDeployment.config.WebServerConfig

class FinishExistingSshConfigState(username: String,
                                   host: String,
                                   port: Int,
                                   override val listener: InternalStateListener,
                                   sshSession: SshSession,
                                   override val project: Project?,
                                   private val module: Module?,
                                   private val existingSdks: List<Sdk>,
                                   private val existingSshConfig: SshConfig,
                                   private val previousState: CreateSshInterpreterWizardState) : AbstractFinishState() {
  override val form: SshAdditionalConfigurationForm

  init {
    form = SshAdditionalConfigurationForm(project, existingSshConfig.copyToCredentials(), username, host, port)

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
    try {
      // getNextId supplies a fresh id, so each finish adds a separate server entry even when the
      // SSH config is the same.
      val server = WebServerConfig(WebServerConfig.getNextId())
      server.name = existingSshConfig.getName()
      server.fileTransferConfig.setSshConfig(existingSshConfig)
      GroupedServersConfigManager.getInstance(project).addServer(server)

      notifyLaterThatDeploymentConfigurationCreated(project, server)

      // The interpreter path and the sudo flag are read from the form at finish time, so they
      // reflect the user's latest edits.
      val interpreterPath = form.getInterpreterPath()
      return createSdkFromExistingServerConfiguration(project, module, existingSshConfig, server, existingSdks,
                                                      interpreterPath, form.isRunAsRootViaSudo)
        .also {
          // This runs only when createSdkFromExistingServerConfiguration returns normally. A
          // thrown exception skips saving the mappings.
          savePathMappingSettingsOnFinish(server)
        }
    }
    catch (e: RemoteSdkException) {
      // Failures caused by an InterruptedException are not logged. Every RemoteSdkException is
      // rethrown either way, and other exception types are not caught here.
      if (!ExceptionUtil.causedBy(e, InterruptedException::class.java)) {
        LOG.debug(e)
      }
      throw e
    }
  }

  companion object {
    private val LOG = Logger.getInstance(FinishExistingSshConfigState::class.java)
  }
}
