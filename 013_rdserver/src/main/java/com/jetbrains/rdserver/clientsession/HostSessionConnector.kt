/*
 * Accepts client connections on the host and turns each one into live sessions. A client's name
 * becomes its ClientId, and each client gets one ConnectionSession that runs the handshake through
 * the inner ClientConnector. Only an ACCEPTED result launches the transport coroutine. The
 * connector's initializeProtocol then builds the protocol, registers the wire, opens the split
 * connection and opens the app and project sessions.
 */
package com.jetbrains.rdserver.clientsession

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.components.service
import com.intellij.openapi.project.ProjectManager
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.impl.relay.protocol.ConnectedTransport
import com.intellij.platform.split.connection.model.ConnectionResult
import com.intellij.platform.split.connection.model.Wire
import com.intellij.platform.split.connection.model.WireSettings
import com.intellij.platform.split.connection.creator.transportRequestor
import com.intellij.platform.split.connection.property.openSplitConnection
import com.intellij.platform.split.connection.reconnect.ClientWireRegistry
import com.intellij.platform.split.connection.transport.client.connect.ConnectionRequestor
import com.intellij.platform.split.connection.wire.client.storage.ConnectionWire
import com.intellij.platform.split.connection.wire.client.storage.WireEntry
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import com.jetbrains.rdserver.session.AuthState
import com.jetbrains.rdserver.session.ConnectionSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

/**
 * The host's acceptance of clients: a client arriving over a wire gets a [ConnectionSession] (the sign-in handshake); once accepted,
 * [SplitConnectionCoroutine] opens its split transport and the protocol starts on it; then the client's sessions open, and its
 * session on each open project starts ([ClientSessionStarter]).
 */
class HostSessionConnector(private val scope: CoroutineScope) {
  /**
   * One handshake session per client id. Concurrent accepts for the same id share it, and it
   * leaves the map when it closes.
   */
  private val sessions = ConcurrentHashMap<ClientId, ConnectionSession>()
  private val listenerManager = PerClientProtocolExtListenerManager()

  /** [clientName] arrives over [wire]; once accepted, its protocol runs over the transport that [requestor] opens to [address]. */
  fun accept(clientName: String, wire: Wire, transport: TransportType, address: String, requestor: ConnectionRequestor): CompletableFuture<ConnectionResult> {
    // The client id is built from the name alone, so two clients giving the same name count as
    // one.
    val descriptor = SessionDescriptor(clientName, ClientId(clientName))
    // The session and its connector are created at most once while the entry stays; a second
    // accept with that name reuses the running handshake.
    val session = sessions.computeIfAbsent(descriptor.clientId) { ConnectionSession(ClientConnector(descriptor), descriptor, true) }
    // Any result other than ACCEPTED is returned without starting a transport. The future
    // completes once the handshake decides.
    return session.connect(wire, descriptor).thenApply { result ->
      if (result == ConnectionResult.ACCEPTED) {
        // Each accepted connection gets a fresh lifetime definition for its transport coroutine.
        scope.launch { SplitConnectionCoroutine(LifetimeDefinition(), transport, address, session.connectionHandler, false, requestor).invoke(this) }
      }
      result
    }
  }

  /** A client of this machine arrives over a direct socket wire (`./run … service …HostSessionConnector accept NAME`). */
  fun accept(clientName: String): ConnectionResult = acceptFrom(clientName, "localhost")

  /** The same from the socket port [port] of this machine: the log names the processes that use it (`… accept NAME PORT`). */
  fun accept(clientName: String, port: Int): ConnectionResult {
    // Blocks the calling thread while the process ids on the port and their command lines load;
    // they are used only in the log line.
    val processes = runBlocking { PidLoader(port).load().map { "$it ${CommandLineLoader(it).load()}" } }
    SessionLog.logger().info("$clientName connects from port $port of $processes")
    return acceptFrom(clientName, "localhost:$port")
  }

  /** Its transport is the split transport's socket to [address] (none without a port). */
  private fun acceptFrom(clientName: String, address: String): ConnectionResult =
    accept(clientName, Wire(clientName, WireSettings { true }, null), TransportType.Socket, address, transportRequestor(TransportType.Socket, address)).get()

  /** The wires of the connected clients, kept while they reconnect. */
  private val wires = service<ClientWireRegistry>()

  /** Takes one client in: its handshake's questions and its protocol once its transport connected. */
  private inner class ClientConnector(private val descriptor: SessionDescriptor) : SessionConnector {
    /** Nobody sits at this host to be asked: a client proceeds. */
    override fun askForConfirmationIfNeeded(clientName: String, descriptor: SessionDescriptor, wire: Wire, state: CompletableFuture<AuthState>) {
      // Every client is let in: the state completes with PROCEED at once, whatever the name,
      // descriptor or wire.
      state.complete(AuthState.PROCEED)
    }

    override fun initializeProtocol(lifetime: Lifetime, connection: ConnectedTransport, scheduler: IScheduler, useEdt: Boolean) {
      // A nested definition ends with the transport's lifetime and bounds the protocol, the wire
      // entry and the sessions opened on it.
      val definition = lifetime.createNested()
      val protocol = Protocol(descriptor.clientName, definition, scheduler)
      // The wire is registered under the client id, with the protocol's definition, before the
      // split connection opens.
      wires.register(WireEntry(descriptor.clientId, ConnectionWire(connection.connection, definition)))
      scope.launch {
        // The scheduler is passed only when useEdt is set, otherwise null. The trailing lambda
        // logs a byte count at debug level each time it is called.
        connection.openSplitConnection(definition, descriptor.clientName, false, protocol, scheduler.takeIf { useEdt }, descriptor.clientId) {
          SessionLog.logger().debug("${descriptor.clientId}: ${it.size} bytes for the protocol")
        }
        // Sessions open only after openSplitConnection returns in this coroutine.
        openSession(descriptor.clientId, ClientType.GUEST, protocol, definition)
      }
    }

    override fun onSessionClosed(session: ConnectionSession) {
      // The two-argument remove drops the entry only while it still maps to this session, so a
      // newer session under the same id stays.
      sessions.remove(session.clientId, session)
    }
  }

  /** The connected client's application session, then its session on each open project, started as the host starts them. */
  fun openSession(clientId: ClientId, type: ClientType, protocol: IProtocol, lifetime: Lifetime): RemoteAppSessionImpl {
    val appSession = RemoteAppSessionImpl(clientId, type, protocol, lifetime)
    // Only projects open at this moment get a session here, each under its own nested lifetime.
    for (project in ProjectManager.getInstance().openProjects) {
      val projectLifetime = lifetime.createNested()
      val projectSession = RemoteProjectSessionImpl(appSession, project, Solution(protocol))
      scope.launch {
        // Each project session starts in its own coroutine, so openSession returns before they
        // finish. The listener passed has only no-op callbacks.
        ClientSessionStarter(appSession, listenerManager, projectSession, projectSession.solution, object : RemoteClientSessionListener {}, projectLifetime).start(this)
      }
    }
    return appSession
  }

  companion object {
    @JvmStatic fun getInstance(): HostSessionConnector = service()
  }
}
