/*
 * Builds an informational notification naming a web server configuration, with two expiring
 * actions. The first enables auto-upload for that server. The second enables auto-upload and then
 * uploads the project's PublishConfig to the same server. Both read PublishConfig at click time
 * through the captured project, and both pass the same WebServerConfig given to the constructor.
 */
package com.intellij.python.remoteInterpreter.add.wizard

import com.intellij.notification.Notification
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationType
import com.intellij.notification.impl.NotificationFullContent
import com.intellij.openapi.project.Project
import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle
import com.jetbrains.plugins.remotesdk.enableAutoUploadChanges
import com.jetbrains.plugins.remotesdk.uploadPublishConfigToServer
import com.jetbrains.plugins.webDeployment.config.PublishConfig
import com.jetbrains.plugins.webDeployment.config.WebServerConfig

/**
 * webServerConfig.name fills the placeholder in the content message, and the config itself is
 * captured by both action lambdas below.
 */
internal class HandleSshSdkSwitchNotification(project: Project, webServerConfig: WebServerConfig) : Notification(notificationGroup.displayId,
                                                                                                               PythonRemoteInterpreterBundle.message("notification.title.ssh.interpreter.has.changed"),
                                                                                                               PythonRemoteInterpreterBundle.message("notification.content.server.may.contain.old.files",
                                                                                                                                                     webServerConfig.name),
                                                                                                               NotificationType.INFORMATION), NotificationFullContent {
  init {
    // A constant id, shared by every instance of this notification.
    setDisplayId("local.files.are.not.synchronized.with.the.server")
    // With two actions, KEEP_LEFTMOST keeps the first one, enable-only, visible when the action
    // row is collapsed.
    collapseDirection = CollapseActionsDirection.KEEP_LEFTMOST
    addAction(NotificationAction.createSimpleExpiring(PythonRemoteInterpreterBundle.message("notification.ssh.enable.auto.upload")) {
      val publisher = PublishConfig.getInstance(project)
      enableAutoUploadChanges(project, webServerConfig, publisher)
    })
    // Auto-upload is enabled before the upload call, so this action changes the setting even if
    // the upload that follows fails.
    addAction(NotificationAction.createSimpleExpiring(PythonRemoteInterpreterBundle.message("notification.ssh.synchronise.enable.auto.upload")) {
      val publisher = PublishConfig.getInstance(project)
      enableAutoUploadChanges(project, webServerConfig, publisher)
      val config = PublishConfig.getInstance(project)
      uploadPublishConfigToServer(project, webServerConfig, config)
    })
  }
}
