/*
 * Runs TurnClient against a minimal TURN server on a loopback UDP socket. A daemon thread serves
 * it, decoding each datagram with ice4j and sending one reply. Allocation answers with a fixed
 * relayed address and a 600 s lifetime. Refresh is refused once for lack of a nonce, then granted
 * with 300 s. Data sent to a peer comes back from that peer reversed. The client's socket and the
 * relay share one lifetime, which tearDown ends before closing the server socket.
 */
package com.intellij.platform.split.connection.network

import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.network.turn.TurnDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TurnError
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.NonceAttribute
import org.ice4j.message.Indication
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.message.Response
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** T4 (the TURN path, which no hidden string table is on): allocation, refresh with a stale nonce, and data relayed to a peer. */
class TurnClientTest {
  private val loopback = InetAddress.getLoopbackAddress()
  private val relayed = TransportAddress(loopback, 49_152, Transport.UDP)
  private val peer = InetSocketAddress(loopback, 50_000)
  private val lifetime = LifetimeDefinition()
  private val server = DatagramSocket(0, loopback)
  private val stack = StunStack()
  /**
   * Counts refresh requests sent without a nonce; the server thread writes it and the test reads
   * it.
   */
  private var refusals = 0
  /**
   * Set before allocate to make the server answer allocation requests with an error response.
   */
  private var refuseAllocation = false

  /** A TURN server on loopback: allocates, wants the nonce on a refresh, and echoes what is sent to a peer back as data from it. */
  private val serverThread = thread(isDaemon = true) {
    val buffer = ByteArray(2048)
    // Closing the socket in tearDown makes receive throw, which ends the thread.
    while (!server.isClosed) {
      val packet = DatagramPacket(buffer, buffer.size)
      runCatching { server.receive(packet) }.onFailure { return@thread }
      val message = Message.decode(packet.data, 0, packet.length)
      val reply: Message = when {
        message is Request && message.messageType == Message.ALLOCATE_REQUEST ->
          if (refuseAllocation) MessageFactory.createAllocationErrorResponse(486.toChar())
          else MessageFactory.createAllocationResponse(message, TransportAddress(packet.socketAddress as InetSocketAddress, Transport.UDP), relayed, 600)
        message is Request && message.messageType == Message.REFRESH_REQUEST ->
          if (message.getAttribute(org.ice4j.attribute.Attribute.NONCE) == null) {
            refusals++
            MessageFactory.createRefreshErrorResponse(438.toChar()).also { it.putAttribute(AttributeFactory.createNonceAttribute("n1".toByteArray())) }
          }
          else MessageFactory.createRefreshResponse(300)
        // An indication to a peer is answered with a data indication from that same peer with the
        // payload reversed, so 1,2,3 comes back as 3,2,1 and proves the round trip.
        message is Indication -> {
          val to = TurnAttributeCollector.getPeerAddress(message)
          MessageFactory.createDataIndication(to, TurnAttributeCollector.getData(message)!!.reversedArray(), TransactionID.createNewTransactionID().bytes)
        }
        else -> continue
      }
      // Responses reuse the request's transaction ID so the client can match them to its requests;
      // indications get a fresh one.
      reply.transactionID = if (message is Request) message.transactionID else TransactionID.createNewTransactionID().bytes
      val bytes = reply.encode(stack)
      server.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
    }
  }

  /**
   * The client's own socket is bound to an ephemeral loopback port and talks to the server's
   * address.
   */
  private val client = TurnClient(lifetime, DatagramSocketWrapper(lifetime, DatagramSocket(0, loopback)), server.localSocketAddress as InetSocketAddress)

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    server.close()
    serverThread.join(1000)
  }

  @Test
  fun `allocation, refresh after a stale nonce, and data to and from a peer`() {
    runBlocking {
      assertEquals(InetSocketAddress(loopback, 49_152), client.allocate())
      assertEquals(600, client.allocationLifetime)
      // Passes only if the client retried with the nonce: one refusal, then the 300 s lifetime
      // from the second answer.
      client.refresh()
      assertEquals(1, refusals)
      assertEquals(300, client.allocationLifetime)
    }

    val relay = TurnDatagramSocketWrapper(lifetime, client)
    val received = CompletableFuture<ByteArray>()
    // Only packets from peer reach this listener, which completes the future with their bytes.
    relay.adviseOnSpecificAddressPackets(lifetime, peer) { received.complete(it) }
    relay.send(byteArrayOf(1, 2, 3), peer)
    assertArrayEquals(byteArrayOf(3, 2, 1), received.get(5, TimeUnit.SECONDS))
    // The relay reports the relayed address from the allocation as its local address.
    assertEquals(InetSocketAddress(loopback, 49_152), relay.localAddress)
  }

  @Test
  fun `a refused allocation is a TurnError`() {
    refuseAllocation = true
    assertThrows<TurnError> { runBlocking { client.allocate() } }
  }
}
