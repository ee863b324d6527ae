/*
 * Creates the host's follow registry for a project, tied to the project's lifetime, and registers
 * the host user on the UI thread before the constructor returns. Retargeted following is reported
 * as a notification.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.util.lifetime

/** The host's follow registry of a project: the host user is registered first; users are changed on the UI thread. */
class BackendFollowMeManager(private val project: Project) : FollowMeManager(project.lifetime) {
  init {
    val application = ApplicationManager.getApplication()
    // Runs directly when already on the dispatch thread; otherwise the constructor blocks until
    // the UI thread has registered the host user.
    if (application.isDispatchThread) initializeHostUser(project.lifetime)
    else application.invokeAndWait { initializeHostUser(project.lifetime) }
  }

  override fun assertIsDispatchThread() = ApplicationManager.getApplication().assertIsDispatchThread()

  override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel) {
    // whomUser fills the first message slot, and the user of transitiveFollowId fills the second.
    UserNotifications.showFollowingRetargetNotification(project, whomUser, getUser(transitiveFollowId))
  }
}
