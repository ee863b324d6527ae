/*
 * Turns a `host:port` string into a connection requestor. Each call of the requestor makes a
 * registry, adds one creator for the chosen transport, and suspends until that registry yields a
 * transport. The socket creator resolves every address of the host and races one socket per
 * address. The QUIC creator opens one UDP socket, runs a STUN lookup on it, then builds the QUIC
 * transport over that same socket.
 */
package com.intellij.platform.split.connection.creator

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.client.scope.ConnectionScope
import com.intellij.platform.split.connection.impl.relay.protocol.ConnectedTransport
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.quic.QuicClientStreamTransport
import com.intellij.platform.split.connection.network.quic.StunConnector
import com.intellij.platform.split.connection.settings.NetworkSettings
import com.intellij.platform.split.connection.socket.SocketConnection
import com.intellij.platform.split.connection.transport.client.connect.ConnectionRequestor
import com.intellij.platform.split.connection.transport.config.defaults.TransportSettings
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.SocketChannel
import kotlin.time.toJavaDuration

/** Socket transports to [host]:[port]: one [ConnectionProvider] per address of the host, raced by a [ConnectionCreator]. */
class SocketTransportCreator(private val host: String, private val port: Int) : TransportCreator {
  override val type: TransportType = TransportType.Socket
  override val name: String = "socket $host:$port"

  override suspend fun create(lifetime: LifetimeDefinition): Connection? {
    // The DNS lookup blocks, so it runs on the IO dispatcher and a cancelled coroutine interrupts
    // it. An unknown host throws UnknownHostException out of create.
    val addresses = runInterruptible(Dispatchers.IO) { InetAddress.getAllByName(host) }
    // A host with both an IPv4 and an IPv6 address gives two providers, so two socket attempts are
    // raced.
    val providers = addresses.map { SocketProvider(InetSocketAddress(it, port)) }
    return ConnectionCreator(lifetime, providers, name).connect(ConnectionScope.instance().scope())
  }

  private class SocketProvider(private val address: InetSocketAddress) : ConnectionProvider {
    override val name: String = "socket to $address"

    /**
     * SocketChannel.open blocks until the TCP connection is made. Run interruptibly, cancelling
     * the coroutine interrupts the connect, which closes the channel.
     */
    override suspend fun connect(lifetime: LifetimeDefinition): Connection =
      Connection(lifetime, SocketConnection(lifetime, name, runInterruptible(Dispatchers.IO) { SocketChannel.open(address) }))
  }
}

/** A QUIC stream transport to [host]:[port] from a new UDP socket, whose public address the STUN servers of [network] tell first. */
class QuicTransportCreator(private val host: String, private val port: Int, private val network: NetworkSettings) : TransportCreator {
  override val type: TransportType = TransportType.Quic
  override val name: String = "quic $host:$port"

  override suspend fun create(lifetime: LifetimeDefinition): Connection {
    // The socket binds to an ephemeral local port. The wrapper starts its reader thread now and
    // closes the socket when the lifetime ends.
    val socket = DatagramSocketWrapper(lifetime, DatagramSocket())
    TransportLog.logger().info("$name: public address ${StunConnector.getStunnedAddress(lifetime, network.stunTurnServers, socket)}")
    val peer = InetSocketAddress(host, port)
    return Connection(lifetime, QuicClientStreamTransport(lifetime, socket, peer, host, TransportSettings.connectionIdleTimeout.toJavaDuration()))
  }
}

/**
 * Opens a [transport] connection to [address] (`host:port`; none without a port): a [TransportCreatorRegistry] races the creators of that kind
 * (sockets, or QUIC; a relay or TURN address is reached over a socket) and binds the frame layer to the first that is ready.
 */
fun transportRequestor(transport: TransportType, address: String, network: NetworkSettings = NetworkSettings(emptyList())): ConnectionRequestor {
  val host = address.substringBeforeLast(':')
  // For "example.org:5990" this gives host "example.org" and port 5990. Without a colon the host
  // is the whole string and the port is null, so the requestor yields null.
  val port = address.substringAfterLast(':', "").toIntOrNull()
  return ConnectionRequestor { lifetime ->
    if (port == null) return@ConnectionRequestor null
    val registry = TransportCreatorRegistry(lifetime)
    registry.addCreator(if (transport == TransportType.Quic) QuicTransportCreator(host, port, network) else SocketTransportCreator(host, port))
    ConnectedTransport(registry.awaitTransport(lifetime))
  }
}
