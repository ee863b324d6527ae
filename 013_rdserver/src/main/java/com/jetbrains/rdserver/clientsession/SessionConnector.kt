/*
 * Per-client callbacks for accepting a connection: the decision on the client, the protocol start
 * once a transport is up, and cleanup on close. HostSessionConnector supplies one per client id.
 */
package com.jetbrains.rdserver.clientsession

import com.intellij.platform.split.connection.impl.relay.protocol.ConnectedTransport
import com.intellij.platform.split.connection.model.Wire
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdserver.session.AuthState
import com.jetbrains.rdserver.session.ConnectionSession
import java.util.concurrent.CompletableFuture

/** Accepts clients' connections: asks the host's user about a client when needed, starts the protocol over a connected transport. */
interface SessionConnector {
  /** Completes [state] with the decision about the client (at once when no question is needed). */
  fun askForConfirmationIfNeeded(clientName: String, descriptor: SessionDescriptor, wire: Wire, state: CompletableFuture<AuthState>)

  /**
   * Receives the connected transport and the lifetime it lives in. The implementation here builds
   * the protocol and opens the sessions on it.
   */
  fun initializeProtocol(lifetime: Lifetime, connection: ConnectedTransport, scheduler: IScheduler, useEdt: Boolean)

  /**
   * Given the closing handshake session, so the implementation can drop its own record of it.
   */
  fun onSessionClosed(session: ConnectionSession)
}
