/*
 * Keeps one side's view of the session's users in reactive maps, lists and properties that UI code
 * can observe, and leaves to subclasses how following and requests travel. Subclasses add each
 * user with registerUser and a lifetime; when that lifetime ends, the entries go and me and lead
 * are cleared if they held that user. createUserActions builds the user list's menu from the
 * abstract calls, and getInstance returns whichever subclass the project registers for
 * UserManager.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/** A user of the session and whether they are connected now. */
class ConnectableUser(val user: RdUserModel, val connected: Property<Boolean>)

/** The host user's id is the local client id. */
val RdUserModel.isHost: Boolean get() = userId.clientIdValue == ClientId.localId.value

/**
 * The users of a shared session as one side sees them: who is there, who is me, whom I follow ([lead]) and who follows me ([followers]).
 * Sides differ in how following is told to the others.
 */
abstract class UserManager(protected val project: Project) : LifetimedService() {
  /**
   * myUsers and connectableUsers are keyed by the same id and are filled and emptied together in
   * registerUser; connectableUsers adds the connected flag.
   */
  private val myUsers = ViewableMap<RdUserId, RdUserModel>()
  protected val connectableUsers = ViewableMap<RdUserId, ConnectableUser>()
  protected val followersList = ViewableList<RdUserModel>()
  protected val leadProperty = Property<RdUserModel?>(null)
  protected val meProperty = Property<RdUserModel?>(null)
  protected val sessionEnabledProperty = Property(false)

  /** The lead followed before the last change, kept to return to it. */
  var recentLead: Property<RdUserModel?> = Property(null)
    protected set

  val users: IViewableMap<RdUserId, RdUserModel> get() = myUsers
  val followers: IViewableList<RdUserModel> get() = followersList
  val lead: IPropertyView<RdUserModel?> get() = leadProperty
  val me: IPropertyView<RdUserModel?> get() = meProperty
  val sessionEnabled: IPropertyView<Boolean> get() = sessionEnabledProperty

  /** Whether this side may kick, follow and request following. */
  abstract val cwmActionsAllowed: Boolean

  /** Adds [user] while [lifetime] lives; the user of this process's client id is [me]. */
  protected fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    // Registering an id again overwrites both entries, and the new entry starts with its connected
    // flag set to true.
    myUsers[user.userId] = user
    connectableUsers[user.userId] = ConnectableUser(user, Property(true))
    // me is matched against the client id that is current on the thread at registration, not the
    // local one. So registering under another client id, as the guest test does, makes that user
    // me.
    if (user.userId.clientIdValue == ClientId.current.value) meProperty.value = user
    // Termination compares by equality, so me and lead are cleared only if they still hold this
    // same user.
    lifetime.onTermination {
      myUsers.remove(user.userId)
      connectableUsers.remove(user.userId)
      if (meProperty.value == user) meProperty.value = null
      if (leadProperty.value == user) leadProperty.value = null
    }
  }

  /**
   * Returns a new list built from each flag's value at call time; later flag changes don't update
   * it.
   */
  fun getConnectedUsers(): List<RdUserModel> = connectableUsers.values.filter { it.connected.value }.map { it.user }

  abstract fun jumpTo(user: RdUserModel)
  abstract fun startFollowing(user: RdUserModel)
  abstract fun stopFollowing()
  abstract fun requestFollowing(user: RdUserModel, force: Boolean)
  abstract fun requestStopFollowing(user: RdUserModel)
  abstract fun getUserById(id: RdUserId): RdUserModel?
  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  /** What the user list offers for [user]: follow or stop following, jump to them; asking them to follow me where actions are allowed. */
  open fun createUserActions(user: RdUserModel): List<AnAction> {
    // The current user gets no actions at all.
    if (user == me.value) return emptyList()
    val actions = ArrayList<AnAction>()
    // Follow and stop following never both appear: when user is already the lead, the first entry
    // stops following instead.
    actions += if (lead.value == user) simpleAction(CodeWithMeCommonBundle.message("action.stop.following")) { stopFollowing() }
               else simpleAction(CodeWithMeCommonBundle.message("action.follow", user.name)) { startFollowing(user) }
    actions += simpleAction(CodeWithMeCommonBundle.message("action.jump.to", user.name)) { jumpTo(user) }
    // With actions allowed a user gets three entries, otherwise two.
    if (cwmActionsAllowed) {
      actions += simpleAction(CodeWithMeCommonBundle.message("action.request.following", user.name)) { requestFollowing(user, false) }
    }
    return actions
  }

  /**
   * Wraps a lambda into an AnAction with fixed text and no update logic.
   */
  private fun simpleAction(text: String, run: () -> Unit): AnAction = object : AnAction(text) {
    override fun actionPerformed(e: AnActionEvent) = run()
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): UserManager = project.service<UserManager>()
  }
}
