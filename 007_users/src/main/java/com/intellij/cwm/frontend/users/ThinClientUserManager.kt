/*
 * Keeps the base user manager's state in step with a shared reactive UserModel on the frontend,
 * and sends this client's follow actions back into that model. bindWithModel must run before any
 * other override, since they all read the lateinit model. It subscribes, for serviceLifetime, to
 * users, followers, the follow target and the incoming follow and stop requests, then enables the
 * session on the UI thread. Outgoing follow requests are fired inside UserRequestFollowingCookie,
 * so this client's own request handlers skip the echo.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto

class ThinClientUserManager(project: Project) : UserManager(project) {
    companion object {
        private val logger = logger<ThinClientUserManager>()
    }

    /**
     * Assigned only by bindWithModel; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: UserModel

    override val cwmActionsAllowed: Boolean
        get() = FrontendProcessInfo.isController

    internal fun bindWithModel(model: UserModel) {
        this.model = model

        // A connectable user with no userProperties entry when it is viewed is skipped; otherwise
        // its connected flag follows the model for that entry's lifetime.
        connectableUsers.view(serviceLifetime) { connectableUserLt, _, connectableUser ->
            val properties = this.model.userProperties[connectableUser.user.userId] ?: return@view
            properties.connected.flowInto(connectableUserLt, connectableUser.connected)
        }

        // Each model user is registered with a sanitized copy, scoped to the lifetime of its entry
        // in users.
        this.model.users.view(serviceLifetime) { userLifetime, _, user ->
            registerUser(userLifetime, sanitizeUser(user))
        }

        // A follower id missing from users makes this handler throw instead of adding a
        // placeholder.
        this.model.followers.view(serviceLifetime) { followerLifetime, _, followerId ->
            val follower = this.model.users[followerId] ?: error("User $followerId is not found")
            logger.debug { "Follower added: ${follower.userId.clientIdValue}, name: ${follower.name}" }
            followersList.addUnique(followerLifetime, follower)
        }

        this.model.follow.advise(serviceLifetime) { leadId ->
            if (leadId == null) {
                logger.debug { "Following stopped" }
            }
            else {
                logger.debug { "Following user: $leadId" }
            }
            // A null lead, or an id not found in users, leaves leadProperty null.
            leadProperty.value = leadId?.let { this.model.users[it] }
        }

        this.model.followingRequest.advise(serviceLifetime) { request ->
            // requests sent by this client are not shown to it
            if (UserRequestFollowingCookie.isLocalChange) return@advise
            val user = this.model.users[request.userId] ?: error("User ${request.userId} is not found")
            logger.debug { "Following requested by ${user.userId.clientIdValue}, name: ${user.name}" }
            UserNotifications.askForFollowOtherUser(project, user, request.force) {
                startFollowing(user)
            }
        }

        this.model.stopFollowingRequest.advise(serviceLifetime) { userId ->
            if (UserRequestFollowingCookie.isLocalChange) return@advise
            // Throws if the request targets someone other than the current user.
            check(me.value?.userId == userId) { "Stop following request is addressed to another user" }
            // Only acts while following, so a stop request that arrives while not following shows
            // no notification.
            if (lead.value != null) {
                logger.debug { "Stop following requested" }
                stopFollowing()
                GuestNotifications.showFollowingStoppedNotification(project)
            }
        }

        this.model.followingRetarget.advise(serviceLifetime) { retarget ->
            UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
        }

        // Deferred to a later UI-thread event, so the session is enabled only after all
        // subscriptions above exist.
        application.invokeLater {
            sessionEnabledProperty.set(true)
        }
    }

    /**
     * Copies only userId, name and colorBucket, and strips every character matching the
     * disallowed-name regex from the name.
     */
    private fun sanitizeUser(user: RdUserModel): RdUserModel =
        RdUserModel(
            user.userId,
            RdConstants.notAllowedNameCharactersRegex.replace(user.name, ""),
            user.colorBucket
        )

    override fun jumpTo(user: RdUserModel) {
        logger.debug { "Jump to user: ${user.userId}" }

        model.jumpTo.fire(user.userId)
    }

    override fun startFollowing(user: RdUserModel) {
        // Resolves the key in users whose value has this userId; zero or several matches give
        // null, which sets follow to nothing.
        val userId = model.users.entries.singleOrNull { (_, model) -> model.userId == user.userId }?.key
        model.follow.value = userId
        // Snapshots lead.value as read right after writing follow.
        recentLead = Property(lead.value)
    }

    override fun stopFollowing() {
        // Captured before clearing follow, so recentLead keeps the lead being left.
        val previousLead = lead.value
        model.follow.value = null
        recentLead = Property(previousLead)
    }

    override fun requestFollowing(user: RdUserModel, force: Boolean) {
        // Marks this fire as a local change, so the followingRequest handler in bindWithModel
        // ignores it.
        UserRequestFollowingCookie.using {
            model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
        }
    }

    override fun requestStopFollowing(user: RdUserModel) {
        UserRequestFollowingCookie.using {
            model.stopFollowingRequest.fire(user.userId)
        }
    }

    override fun getUserById(id: RdUserId): RdUserModel? {
        return model.users[id]
    }

    override fun getUserProperties(user: RdUserModel): RdUserProperties? {
        return model.userProperties[user.userId]
    }

    override fun createUserActions(user: RdUserModel): List<AnAction> {
        // The kick action is appended only when a controller session exists and the user is not
        // the host; otherwise only the base actions are returned.
        val controllerSession = ThinClientUnattendedHostControlHost.getInstance().session.value?.model?.session?.value
        if (controllerSession == null || user.isHost) {
            return super.createUserActions(user)
        }

        return super.createUserActions(user) +
               listOf(
                   Separator(),
                   createKickAction(controllerSession, user)
               )
    }
}
