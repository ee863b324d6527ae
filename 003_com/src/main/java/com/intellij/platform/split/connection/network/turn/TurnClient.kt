/*
 * Every packet from the server's address goes to onPacket. Responses complete the pending request
 * with the same transaction id, and Data indications go to their peer's handler. allocate must
 * succeed first: it sets relayedAddress and allocationLifetime, which refresh asks for again. A
 * static counter tracks how many clients are alive.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestOnErrorResponseClosure
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestOnSuccessResponseClosure
import com.intellij.platform.split.connection.network.turn.message.request.TurnResponse
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.withTimeout
import org.ice4j.StunException
import org.ice4j.TransportAddress
import org.ice4j.attribute.AttributeFactory
import org.ice4j.message.Indication
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Response
import org.ice4j.stack.StunStack
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * A TURN client (RFC 5766) on a shared UDP socket: allocates a relayed address at [server], keeps it refreshed,
 * and carries data to and from peers in Send and Data indications.
 */
class TurnClient(
  private val lifetime: Lifetime,
  private val socket: IDatagramSocketWrapper,
  val server: InetSocketAddress,
  private val requestTimeout: Duration = 5.seconds,
) {
  private val stunStack = StunStack()
  /**
   * Keyed by the transaction id in hex, since byte arrays compare by identity and cannot be map
   * keys directly.
   */
  private val pending = ConcurrentHashMap<String, CompletableFuture<Message>>()
  private val peerHandlers = ConcurrentHashMap<InetSocketAddress, (ByteArray) -> Unit>()

  @Volatile
  var allocationLifetime: Int = 0
    private set

  @Volatile
  var relayedAddress: InetSocketAddress? = null
    private set

  init {
    clients.incrementAndGet()
    lifetime.onTermination { clients.decrementAndGet() }
    // Only packets from exactly this server address reach onPacket; the socket's other users keep
    // theirs.
    socket.adviseOnSpecificAddressPackets(lifetime, server, ::onPacket)
  }

  private fun onPacket(bytes: ByteArray) {
    val message = try {
      Message.decode(bytes, 0, bytes.size)
    }
    catch (e: StunException) {
      logger.debug("not a STUN message from $server: ${e.message}")
      return
    }
    when (message) {
      is Response -> pending.remove(key(message.transactionID))?.complete(message)
      is Indication -> {
        // getPeerAddress throws when the attribute is missing, so such indications are ignored. So
        // are those without data or without a registered handler.
        val peer = runCatching { TurnAttributeCollector.getPeerAddress(message) }.getOrNull() ?: return
        val data = TurnAttributeCollector.getData(message) ?: return
        peerHandlers[InetSocketAddress(peer.address, peer.port)]?.invoke(data)
      }
    }
  }

  /** Sends [request] to the server and waits for its response, handed through [onSuccess] or [onError]. */
  suspend fun sendRequest(
    request: Message,
    onSuccess: suspend (Message) -> Message = TurnRequestOnSuccessResponseClosure(),
    onError: suspend (Message) -> Message = TurnRequestOnErrorResponseClosure(),
  ): TurnResponse {
    val key = key(request.transactionID)
    val responseFuture = CompletableFuture<Message>()
    // Registered before sending, so even an immediate response finds its future.
    pending[key] = responseFuture
    try {
      socket.send(request.encode(stunStack), server)
      // withTimeout throws TimeoutCancellationException when no response arrives within
      // requestTimeout, 5 s by default.
      val response = withTimeout(requestTimeout, TurnClientSendRequestResponseClosure(responseFuture)) as Response
      if (response.isSuccessResponse) return TurnResponse(onSuccess(response), true)
      // Error 438 is Stale Nonce, and only that code marks the response for a retry.
      val staleNonce = TurnAttributeCollector.getErrorCode(response) == STALE_NONCE
      return TurnResponse(onError(response), false, retryRequest = staleNonce)
    }
    finally {
      // Removed on success, error, timeout or cancellation, so a late response finds nothing to
      // complete.
      pending.remove(key)
    }
  }

  /** Allocates a relayed address on the server. */
  suspend fun allocate(): InetSocketAddress {
    val response = sendRequest(TurnRequestCreator.create("Allocate") { MessageFactory.createAllocateRequest() })
    if (!response.isSucceeded) throw TurnError("allocation refused by $server: ${TurnAttributeCollector.getErrorCode(response.message)}")
    val relayed = TurnAttributeCollector.getRelayedAddress(response.message)
    // Both getters throw TurnError on a missing attribute, and then relayedAddress stays unset.
    updateAllocationLifetime(TurnAttributeCollector.getLifetime(response.message))
    return InetSocketAddress(relayed.address, relayed.port).also { relayedAddress = it }
  }

  /** Refreshes the allocation; a stale nonce is retried once with the nonce the server sent. */
  suspend fun refresh() {
    val response = sendRequest(TurnRequestCreator.create("Refresh") { MessageFactory.createRefreshRequest(allocationLifetime) },
                               TurnClientRefreshAllocationRequestClosure1x1(this))
    if (response.isSucceeded) return
    val nonce = TurnAttributeCollector.getNonce(response.message)
    // Any other refusal, or a stale nonce without a new nonce, fails at once; the nonce retry is
    // made only once.
    if (!response.retryRequest || nonce == null) throw TurnError("refresh refused by $server")
    val retry = TurnRequestCreator.create("Refresh with nonce") {
      MessageFactory.createRefreshRequest(allocationLifetime).also { it.putAttribute(AttributeFactory.createNonceAttribute(nonce)) }
    }
    if (!sendRequest(retry, TurnClientRefreshWithNonceRequestClosure1x1(this)).isSucceeded) throw TurnError("refresh refused by $server")
  }

  fun updateAllocationLifetime(lifetime: Int) {
    logger.debug("allocation at $server lives $lifetime s")
    allocationLifetime = lifetime
  }

  fun sendTo(peer: InetSocketAddress, data: ByteArray) {
    val indication = TurnRequestCreator.create("Send") {
      val transactionId = org.ice4j.stack.TransactionID.createNewTransactionID().bytes
      MessageFactory.createSendIndication(TransportAddress(peer.address, peer.port, org.ice4j.Transport.UDP), data, transactionId)
    }
    // Sent without a pending entry, since indications get no response.
    socket.send(indication.encode(stunStack), server)
  }

  fun onPeerData(lifetime: Lifetime, peer: InetSocketAddress, handler: (ByteArray) -> Unit) {
    peerHandlers[peer] = handler
    // remove(peer, handler) removes only this handler, so when an older registration ends it does
    // not drop a newer one for the same peer.
    lifetime.onTermination { peerHandlers.remove(peer, handler) }
  }

  private fun key(transactionId: ByteArray): String = transactionId.joinToString("") { "%02x".format(it) }

  companion object {
    private val logger = Logger.getInstance(TurnClient::class.java)
    private const val STALE_NONCE = 438
    private val clients = AtomicInteger()

    /** The count of live TURN clients. */
    @JvmStatic
    fun flowMarkers(): AtomicInteger = clients
  }
}
