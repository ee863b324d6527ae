/*
 * Builds the user-list action that removes one user. Its text names the user, and running it fires
 * the controller session's kickUser signal with that user's id; whoever listens to that signal
 * does the removal.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.codeWithMe.model.RdControllerSessionModel
import com.jetbrains.codeWithMe.model.RdUserModel

/** Asks the host, through the controller session, to remove [user] from the session. */
fun createKickAction(controllerSession: RdControllerSessionModel, user: RdUserModel): AnAction =
  object : AnAction(CodeWithMeCommonBundle.message("action.kick", user.name)) {
    override fun actionPerformed(e: AnActionEvent) = controllerSession.kickUser.fire(user.userId)
  }
