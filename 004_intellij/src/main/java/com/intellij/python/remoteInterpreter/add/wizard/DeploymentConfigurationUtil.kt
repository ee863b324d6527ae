/*
 * Posts the follow-up notifications of the "Deployment" group after SSH interpreter setup. Each
 * notify helper formats its message straight away, then builds and shows the notification later on
 * the UI thread. The notification's action waits one more event before opening the matching
 * settings page. All deferred work goes through invokeLaterNonModal, so it waits until no modal
 * dialog is open.
 */
@file:JvmName("DeploymentConfigurationUtil")

package com.intellij.python.remoteInterpreter.add.wizard

import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.ui.unified.SshConfigConfigurable
import com.jetbrains.plugins.webDeployment.WDBundle
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager
import com.jetbrains.plugins.webDeployment.config.WebServerConfig
import com.jetbrains.plugins.webDeployment.ui.config.DeploymentConfigurable

internal val notificationGroup = NotificationGroupManager.getInstance().getNotificationGroup("Deployment")

/**
 * A null id shows the "disabled" notification. A known id shows the "switch" notification for that
 * server. The `return` inside `let` leaves the whole function, so nothing is shown for an unknown
 * id.
 */
fun handleSshSdkSwitch(project: Project, webServerConfigId: String?) {
  val notification = webServerConfigId
    ?.let { id ->
      // An unknown server id means there is nothing to report
      val config = GroupedServersConfigManager.getInstance(project).flattenedServers.firstOrNull { it.id == id } ?: return
      HandleSshSdkSwitchNotification(project, config)
    }
    ?: HandleSshSdkDisabledNotification(project)
  notification.notify(project)
}

/**
 * Only the host of the file transfer config goes into the message, and it is read now on the
 * caller's thread, not when the deferred block runs.
 */
fun notifyLaterThatDeploymentConfigurationCreated(project: Project?, webServerConfig: WebServerConfig) {
  val message = WDBundle.message("deployment.configuration.message", webServerConfig.fileTransferConfig.host)

  invokeLaterNonModal {
    notificationGroup.createNotification(message, NotificationType.INFORMATION).setDisplayId("deployment.configuration.created")
      .addAction(object : AnAction(PythonRemoteInterpreterBundle.message("deployment.configuration.action")) {
        override fun actionPerformed(e: AnActionEvent) {
          // This does not open the dialog directly. showDeploymentOptions queues the opening as
          // another non-modal event.
          showDeploymentOptions(project)
        }
      })
      .notify(project)
  }
}

/**
 * Works like the deployment notifier, but it takes the host from the SSH config and its action
 * opens the SSH settings page.
 */
fun notifyLaterThatSshConfigurationCreated(project: Project?, sshConfig: SshConfig) {
  val message = WDBundle.message("ssh.configuration.message", sshConfig.host)
  invokeLaterNonModal {
    notificationGroup.createNotification(message, NotificationType.INFORMATION).setDisplayId("ssh.configuration.created")
      .addAction(object : AnAction(WDBundle.message("ssh.configuration.action.text")) {
        override fun actionPerformed(e: AnActionEvent) {
          showSshOptions(project)
        }
      }).notify(project)
  }
}

private fun showDeploymentOptions(project: Project?) {
  invokeLaterNonModal { ShowSettingsUtil.getInstance().showSettingsDialog(project, DeploymentConfigurable::class.java) }
}

private fun showSshOptions(project: Project?) {
  invokeLaterNonModal { ShowSettingsUtil.getInstance().showSettingsDialog(project, SshConfigConfigurable.Main::class.java) }
}

private fun invokeLaterNonModal(runnable: () -> Unit) {
  // With ModalityState.nonModal the runnable is held back while any modal dialog, such as this
  // wizard, is still showing.
  ApplicationManager.getApplication().invokeLater(runnable, ModalityState.nonModal())
}
