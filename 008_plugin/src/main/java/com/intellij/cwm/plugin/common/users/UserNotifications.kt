/*
 * Posts following-related notifications to a project under one group. The caller passes in what to
 * do on accept, so this object holds no following logic of its own.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.notification.Notification
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel

/** Notifications about following: another user asks to be followed, or following moved on to someone else. */
object UserNotifications {
  const val GROUP_ID = "Shared Session Users"

  /** A forced request is followed at once; otherwise the user accepts it from the notification. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {
    // A forced request runs onAccept before it notifies, so following has already started when the
    // message, which carries no action, appears.
    if (force) {
      onAccept()
      Notification(GROUP_ID, CodeWithMeCommonBundle.message("following.title"),
                   CodeWithMeCommonBundle.message("following.forced", user.name), NotificationType.INFORMATION).notify(project)
      return
    }
    // Otherwise nothing happens until the user clicks the notification's single follow action.
    Notification(GROUP_ID, CodeWithMeCommonBundle.message("following.title"),
                 CodeWithMeCommonBundle.message("following.requested", user.name), NotificationType.INFORMATION)
      .addAction(NotificationAction.createSimple(CodeWithMeCommonBundle.message("action.follow", user.name)) { onAccept() })
      .notify(project)
  }

  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    // fromUser fills the first message parameter and toUser the second.
    Notification(GROUP_ID, CodeWithMeCommonBundle.message("following.title"),
                 CodeWithMeCommonBundle.message("following.retargeted", fromUser.name, toUser.name), NotificationType.INFORMATION).notify(project)
  }
}
