// Stand-in for the host's generated rd models (not rebuilt): the users of a shared session, their properties and follow requests.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

data class RdUserId(val clientIdValue: String)
data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)
class RdUserProperties(val connected: Property<Boolean> = Property(false))
data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)
data class RdUserFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)

/** The users model a client shares with the host: [follow] is whom this client follows; the signals carry requests both ways. */
class UserModel {
  /**
   * Unlike a generated rd model, whose members are protocol-bound rd types, these are local
   * reactive maps, lists, properties and signals, so changes reach no other side.
   */
  val users = ViewableMap<RdUserId, RdUserModel>()
  val userProperties = ViewableMap<RdUserId, RdUserProperties>()
  val followers = ViewableList<RdUserId>()
  val follow = Property<RdUserId?>(null)
  val followingRequest = Signal<RdUserFollowingRequest>()
  val stopFollowingRequest = Signal<RdUserId>()
  val followingRetarget = Signal<RdUserFollowingRetarget>()
  val jumpTo = Signal<RdUserId>()
}

/** The controller's model of an unattended host: the controller session, while one is open. */
class UnattendedHostControlModel {
  val session = Property<RdControllerSessionModel?>(null)
}

/** What the controller can do in its session: remove a user from it. */
class RdControllerSessionModel {
  val kickUser = Signal<RdUserId>()
}

/** The users model of a connection (shared by the host and the client). */
val com.jetbrains.rd.framework.IProtocol.userModel: UserModel get() = getOrCreateExtension(UserModel::class) { UserModel() }
