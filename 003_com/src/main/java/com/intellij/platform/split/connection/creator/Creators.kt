/*
 * Declares the interfaces for making transports and connection attempts, two shared loggers, and
 * CreatorTimeout. CreatorTimeout turns a transport's connected property into a one-shot wait. It
 * subscribes on a private lifetime, completes on the first state other than HandshakingState, and
 * ends the subscription when it finishes or is cancelled.
 */
package com.intellij.platform.split.connection.creator

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.impl.relay.protocol.ConnectedTransport
import com.intellij.platform.split.connection.property.ConnectionCounter
import com.intellij.platform.split.connection.property.HandshakingState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CompletableDeferred

/** Makes one kind of transport. */
interface TransportCreator {
  val type: TransportType
  val name: String

  /** A new transport bound to [lifetime], or null when this kind can't be had. */
  suspend fun create(lifetime: LifetimeDefinition): Connection?
}

/** Holds the creators and races them for a transport. */
interface TransportCreatorHost {
  fun getCreators(): List<TransportCreator>
  fun addCreator(creator: TransportCreator)
  fun addCreators(creators: List<TransportCreator>)
  fun findCreators(transportType: TransportType): List<TransportCreator>
  suspend fun awaitTransport(registerLifetime: Lifetime): Connection
}

/** One way to connect, tried by a [ConnectionCreator]. */
interface ConnectionProvider {
  val name: String
  suspend fun connect(lifetime: LifetimeDefinition): Connection?
}

object TransportLog {
  /**
   * Logs under TransportCreatorRegistry's category.
   */
  private val log = Logger.getInstance(TransportCreatorRegistry::class.java)

  @JvmStatic
  fun logger(): Logger = log
}

object ConnectionLogs {
  /**
   * Logs under ConnectionCreator's category.
   */
  private val log = Logger.getInstance(ConnectionCreator::class.java)

  @JvmStatic
  fun logger(): Logger = log
}

/** Waits until a transport has left its handshake: a [ConnectedTransport] when it connected, else the state it ended in. */
class CreatorTimeout(private val connection: Connection) {
  suspend fun await(): Any {
    // Keeps the first state that is not a handshake; later complete calls are ignored.
    val state = CompletableDeferred<ConnectionCounter>()
    val lifetime = LifetimeDefinition()
    try {
      // If the property already holds a state past the handshake when advised, the deferred
      // completes at once.
      connection.connected.advise(lifetime) { if (it != HandshakingState) state.complete(it) }
      // Suspends with no time limit of its own. A transport that stays in handshake keeps this
      // waiting until the caller is cancelled.
      val reached = state.await()
      // A connected state yields a ConnectedTransport wrapping this connection; any other final
      // state is returned unchanged.
      return if (ConnectedTransport.isConnectedState(reached)) ConnectedTransport(connection) else reached
    }
    finally {
      // Terminating the lifetime removes the listener whether await returned, threw or was
      // cancelled.
      lifetime.terminate()
    }
  }
}
