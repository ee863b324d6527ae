/*
 * Sets out the contract of a client connection: a state flow for observers, and a transport
 * channel that may be null. The states carry a ConnectionStateKind; the terminated variant also
 * keeps its exit code and message.
 */
package com.intellij.platform.split.connection.client

import com.intellij.platform.split.connection.client.transport.channel.TransportChannel
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.StateFlow

/** A client's connection to the other side: its state and the transport it currently runs over. */
interface ClientConnection {
  /**
   * A StateFlow, so a collector gets the current state first and then each change.
   */
  fun state(): StateFlow<ClientConnectionState>

  fun transportChannel(): TransportChannel?
}

/** The state of a [ClientConnection], as a [ConnectionStateKind]. */
open class ClientConnectionState(val kind: ConnectionStateKind) {
  /**
   * Prints the same as its kind, so a terminated state shows its code and message through
   * ConnectionStateKind.Terminated.
   */
  override fun toString(): String = kind.toString()
}

/** The connection ended for good, with an exit code and message. */
class TerminatedConnectionState(val exitCode: Int, val message: String?) :
  ClientConnectionState(ConnectionStateKind.Terminated(exitCode, message))
