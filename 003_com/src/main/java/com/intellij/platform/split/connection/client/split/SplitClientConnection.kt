/*
 * Opens a client split connection. connect picks the transport type from the link's scheme and
 * asks the transport requestor to connect. It then mirrors the transport's connected property into
 * a raw flow and a mapped flow, and opens the split connection over that transport. The instance
 * only hands out those flows, the split connection, and a channel that reports the chosen type.
 * The flows stop updating once the lifetime ends, because the listener is bound to it.
 */
package com.intellij.platform.split.connection.client.split

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.client.ClientConnection
import com.intellij.platform.split.connection.client.ClientConnectionState
import com.intellij.platform.split.connection.client.transport.channel.TransportChannel
import com.intellij.platform.split.connection.creator.transportRequestor
import com.intellij.platform.split.connection.property.SplitConnection
import com.intellij.platform.split.connection.property.openSplitConnection
import com.intellij.platform.split.connection.state.toConnectionState
import com.intellij.platform.split.connection.property.ConnectionCounter
import com.intellij.platform.split.connection.property.HandshakingState
import com.intellij.platform.split.connection.transport.errors.ConnectionException
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URI

/** The client's split connection to a host: its state is the wire state of the transport it runs over, mapped. */
class SplitClientConnection private constructor(val split: SplitConnection, private val type: TransportType,
                                                val wireState: StateFlow<ConnectionCounter>,
                                                private val state: StateFlow<ClientConnectionState>) : ClientConnection {
  override fun state(): StateFlow<ClientConnectionState> = state

  /**
   * Builds a new channel object on every call; it only reports the type chosen at connect.
   */
  override fun transportChannel(): TransportChannel = object : TransportChannel { override fun transportType() = type }

  companion object {
    /**
     * Connects to the host of [link] (`quic://host:port` over QUIC, any other scheme over a socket) and opens the split connection
     * of [protocol] on it; its messages go to [receive]. Fails with a [ConnectionException] (it may be tried again) when no transport opens.
     */
    suspend fun connect(link: URI, lifetime: LifetimeDefinition, protocol: IProtocol, receive: (ByteArray) -> Unit): SplitClientConnection {
      val type = if (link.scheme == "quic") TransportType.Quic else TransportType.Socket
      val transport = transportRequestor(type, "${link.host}:${link.port}").connect(lifetime) ?: throw ConnectionException("no transport to $link")
      // Both flows start at HandshakingState, so state() has a value before the transport first
      // reports.
      val wireState = MutableStateFlow<ConnectionCounter>(HandshakingState)
      val state = MutableStateFlow(ClientConnectionState(HandshakingState.toConnectionState()))
      // Registered before the split connection opens, so state changes during opening reach both
      // flows. Each report updates the raw value and its mapped ClientConnectionState together.
      transport.connection.connected.advise(lifetime) {
        wireState.value = it
        state.value = ClientConnectionState(it.toConnectionState())
      }
      // Opened only after the state listener is in place. Incoming messages are delivered to
      // receive.
      val split = transport.openSplitConnection(lifetime, link.toString(), true, protocol, EdtScheduler, null, receive)
      return SplitClientConnection(split, type, wireState, state)
    }
  }
}

