/*
 * Starts a real frontend session with a project connect launch, then acts as the host by writing
 * straight into that session's user model: it fills users, flips connection flags, fires follow
 * and stop requests and edits followers. The first test checks that the manager's lists, lead and
 * follow state mirror the model. The second checks which user actions appear once a controller
 * session sits in ThinClientUnattendedHostControlHost.
 */
package com.intellij.cwm.frontend.users

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.notification.Notification
import com.intellij.notification.Notifications
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.jetbrains.codeWithMe.model.RdControllerSessionModel
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UnattendedHostControlModel
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.codeWithMe.model.userModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdclient.client.getProtocol
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import standin.ProjectImpl
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

/** P6: the guest's user list follows the shared model; following, follow requests both ways and kick go through it. */
class ThinClientUserManagerTest {
  @TempDir lateinit var dir: Path
  private lateinit var project: ProjectImpl

  /**
   * The host's id is the local client id, which is how the host counts as the host. Its name
   * carries markup and a control character that the manager must strip so that it lists as Host.
   */
  private val host = RdUserModel(RdUserId(ClientId.localId.value), "Ho<st>\u0007", 0)
  private val me = RdUserModel(RdUserId("guest-1"), "Ann", 1)
  private val other = RdUserModel(RdUserId("guest-2"), "Bob", 2)
  private lateinit var model: UserModel

  /**
   * The control-host service is application-wide, so its session is reset here; otherwise a
   * controller session set by one test would carry over into the next.
   */
  @AfterEach fun close() { ThinClientUnattendedHostControlHost.getInstance().session.value = null; project.close() }

  /** `project connect` opens the frontend session: the manager follows the session's user model, which the host fills. */
  private fun bind(): ThinClientUserManager {
    assertEquals(0, Launcher.launch(dir, "project", "connect", emptyList()))
    project = ProjectImpl.openProjects().last()
    // The last frontend app session is the one this connect just opened, and its protocol's
    // userModel is the model the manager is bound to.
    model = ClientSessionsManager.getAppSessions(ClientKind.FRONTEND).last().getProtocol().userModel
    // The users are written under client id guest-1, so the user with that id, Ann, is the one the
    // test expects as me. Each user's connected property is set to true before the user itself is
    // added.
    ClientId.withClientId(ClientId("guest-1")) {
      listOf(host, me, other).forEach { model.userProperties[it.userId] = RdUserProperties(Property(true)); model.users[it.userId] = it }
    }
    return UserManager.getInstance(project) as ThinClientUserManager
  }

  @Test
  fun `user list, following and requests follow the shared model`() {
    val manager = bind()
    assertEquals(listOf("Host", "Ann", "Bob"), manager.users.values.map { it.name }, "names are shown without markup or control characters")
    assertEquals("Ann", manager.me.value?.name)
    // Turning Bob's connected flag off in the model must drop him from getConnectedUsers.
    model.userProperties[other.userId]!!.connected.value = false
    assertEquals(listOf("Host", "Ann"), manager.getConnectedUsers().map { it.name })

    // a user taken from the manager's own list (name cleaned) is followed
    manager.startFollowing(manager.getConnectedUsers().first { it.userId == host.userId })
    assertEquals(host.userId, model.follow.value)
    // Following a second user replaces the first, so both follow and lead move to Bob.
    manager.startFollowing(manager.getUserById(other.userId)!!)
    assertEquals(other.userId, model.follow.value)
    assertEquals("Bob", manager.lead.value?.name)
    // Stopping clears both follow and lead, while recentLead still holds Bob.
    manager.stopFollowing()
    assertNull(model.follow.value)
    assertNull(manager.lead.value)
    assertEquals("Bob", manager.recentLead.value?.name)

    val notifications = CopyOnWriteArrayList<Notification>()
    project.messageBus.connect().subscribe(Notifications.TOPIC, Notifications { notifications.add(it) })
    // a request this client sends is not shown back to it
    manager.requestFollowing(manager.getUserById(host.userId)!!, force = false)
    assertTrue(notifications.isEmpty())
    // the host asks to be followed: the guest accepts from the notification
    model.followingRequest.fire(RdUserFollowingRequest(host.userId, false))
    // A request that isn't forced only posts a notification, and follow stays null until that
    // notification's single follow action runs.
    assertNull(model.follow.value)
    notifications.single().actions.single().actionPerformed(AnActionEvent.createFromDataContext("test", null, DataContext.EMPTY_CONTEXT))
    assertEquals(host.userId, model.follow.value)
    // the host stops the following it asked for
    model.stopFollowingRequest.fire(me.userId)
    assertNull(model.follow.value)
    // A stop request that names a user other than this client is expected to fail with
    // IllegalStateException.
    assertThrows(IllegalStateException::class.java) { model.stopFollowingRequest.fire(other.userId) }

    model.followers.add(other.userId)
    assertEquals(listOf("Bob"), manager.followers.map { it.name })
    model.followers.remove(other.userId)
    assertTrue(manager.followers.isEmpty())
    // After the outgoing request above, the thread-local cookie must be back to false.
    assertFalse(UserRequestFollowingCookie.isLocalChange)
  }

  @Test
  fun `the controller can kick a guest but not the host`() {
    val manager = bind()
    val controllerSession = RdControllerSessionModel()
    val kicked = CopyOnWriteArrayList<RdUserId>()
    controllerSession.kickUser.advise(Lifetime.Eternal) { kicked.add(it) }
    // The number of actions for a guest while there is no controller session is the baseline.
    // Attaching one adds two actions for Bob, and the last of them fires kickUser with Bob's id.
    val withoutControl = manager.createUserActions(other).size
    ThinClientUnattendedHostControlHost.getInstance().session.value =
      ThinClientUnattendedHostControlHost.ControlSession(UnattendedHostControlModel().apply { session.value = controllerSession })

    // The host's list stays at the baseline, so no kick action is offered for the host.
    assertEquals(withoutControl, manager.createUserActions(host).size, "the host can't be kicked")
    val actions = manager.createUserActions(other)
    assertEquals(withoutControl + 2, actions.size)
    actions.last().actionPerformed(AnActionEvent.createFromDataContext("test", null, DataContext.EMPTY_CONTEXT))
    assertEquals(listOf(other.userId), kicked)
  }
}
