/*
 * Builds an informational notification, titled and worded from the plugin's message bundle, that
 * offers one expiring action; when clicked, the action fetches the project's PublishConfig and
 * passes it with the project to disableAutoUploadChanges.
 */
package com.intellij.python.remoteInterpreter.add.wizard

import com.intellij.notification.Notification
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationType
import com.intellij.notification.impl.NotificationFullContent
import com.intellij.openapi.project.Project
import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle
import com.jetbrains.plugins.remotesdk.disableAutoUploadChanges
import com.jetbrains.plugins.webDeployment.config.PublishConfig

/**
 * The project is captured only by the action lambda, so PublishConfig is looked up at click time
 * rather than when the notification is created.
 */
internal class HandleSshSdkDisabledNotification(project: Project) : Notification(notificationGroup.displayId,
                                                                                PythonRemoteInterpreterBundle.message("notification.title.ssh.interpreter.has.been.disabled"),
                                                                                PythonRemoteInterpreterBundle.message("notification.content.sync.still.enabled"),
                                                                                NotificationType.INFORMATION), NotificationFullContent {
  init {
    // A fixed display id, so every instance shares the same id whatever the project.
    setDisplayId("sync.still.enabled")
    collapseDirection = CollapseActionsDirection.KEEP_LEFTMOST
    // createSimpleExpiring expires the notification once the action has run, so the action can be
    // used once per notification.
    addAction(NotificationAction.createSimpleExpiring(PythonRemoteInterpreterBundle.message("notification.ssh.disable.auto.upload")) {
      val publisher = PublishConfig.getInstance(project)
      disableAutoUploadChanges(project, publisher)
    })
  }
}
