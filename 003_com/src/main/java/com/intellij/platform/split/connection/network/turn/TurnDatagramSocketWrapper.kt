/*
 * Adapts a TurnClient to the datagram dispatcher. Every outgoing packet goes through the client's
 * sendTo, and the first send to each peer registers a handler that dispatches that peer's incoming
 * data, bound to the wrapper's lifetime.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(TurnDatagramSocketWrapper::class.java)

/** A datagram socket whose packets to and from peers go through the relayed address of a [TurnClient]. */
class TurnDatagramSocketWrapper(private val lifetime: com.jetbrains.rd.util.lifetime.Lifetime, private val client: TurnClient) :
  com.intellij.platform.split.connection.network.DatagramDispatcher() {
  private val peers = java.util.concurrent.ConcurrentHashMap.newKeySet<java.net.InetSocketAddress>()

  override val localAddress: java.net.InetSocketAddress? get() = client.relayedAddress

  override fun send(data: ByteArray, address: java.net.InetSocketAddress) {
    // The set's add is true only for a new address, so the handler is registered once per peer
    // even under concurrent sends.
    if (peers.add(address)) {
      logger.debug("relaying to $address through ${client.server}")
      client.onPeerData(lifetime, address) { dispatch(address, it) }
    }
    client.sendTo(address, data)
  }
}
