/*
 * Finds the address at which STUN servers see a datagram socket by sending binding requests and
 * reading the mapped address from their replies. getStunnedAddress starts one
 * maintainStunServerConnection per server under a nested lifetime. Each one runs a daemon thread
 * that registers a reply handler on the socket and then resends the same request every pingDelay.
 * The first mapped address reported by any server completes a shared future, which
 * getStunnedAddress waits on up to a timeout before terminating the nested lifetime, ending every
 * per-server thread and handler. Log texts come from a string table that decrypt decodes on first
 * use and caches.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import app.reflect.ReflectCache
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack

/**
 * Singleton, so stunStack and the string caches are shared by every caller and every per-server
 * thread.
 */
internal object StunConnector {
  /**
   * Packed entries filled once by init; decrypt reads an entry only when the same slot in
   * decryptedStrings is still null.
   */
  private val encryptedStrings: Array<String?>
  private val decryptedStrings: Array<String?>

  // Byte substitution table used when decoding the string table entries
  private val substitution = intArrayOf(
    31, 43, 214, 92, 101, 57, 7, 103, 59, 47,
    68, 144, 78, 157, 123, 135, 148, 19, 191, 178,
    3, 8, 235, 26, 166, 58, 100, 230, 87, 152,
    27, 129, 165, 72, 215, 182, 45, 51, 49, 64,
    160, 55, 30, 117, 161, 113, 12, 104, 79, 5,
    35, 172, 241, 73, 183, 121, 108, 159, 203, 97,
    202, 231, 210, 242, 232, 124, 228, 197, 222, 137,
    179, 16, 171, 91, 223, 42, 13, 227, 193, 190,
    201, 62, 95, 225, 130, 46, 170, 173, 118, 15,
    50, 56, 212, 126, 138, 75, 162, 90, 107, 204,
    168, 86, 38, 158, 80, 176, 0, 20, 88, 198,
    122, 52, 248, 209, 2, 23, 253, 184, 76, 60,
    82, 81, 89, 174, 156, 125, 110, 189, 151, 240,
    28, 127, 40, 141, 33, 106, 109, 200, 249, 61,
    10, 98, 199, 153, 67, 18, 93, 195, 9, 250,
    4, 11, 102, 14, 128, 105, 226, 245, 196, 150,
    34, 99, 136, 146, 29, 244, 180, 213, 147, 24,
    54, 133, 149, 94, 167, 238, 66, 207, 112, 155,
    251, 239, 69, 120, 84, 252, 140, 243, 53, 41,
    247, 37, 114, 163, 177, 255, 217, 164, 206, 187,
    185, 21, 22, 142, 143, 246, 224, 83, 115, 1,
    32, 70, 6, 132, 229, 208, 63, 233, 234, 220,
    65, 188, 154, 85, 131, 71, 219, 116, 96, 211,
    25, 74, 77, 216, 111, 194, 139, 237, 175, 134,
    236, 169, 48, 44, 36, 145, 181, 221, 205, 39,
    186, 119, 218, 17, 192, 254,
  )

  /**
   * Each chunk is xored character by character with chunkSeed xor a mask that cycles through seven
   * values by position. The character after a chunk gives the next chunk's length. When a pass
   * runs out of data, a second pass starts with its own seed and first length, and the loop stops
   * after that pass.
   */
  init {
    // The packed data holds length-prefixed chunks, each one xor-masked
    val strings = arrayOfNulls<String>(38)
    var count = 0
    var data = ""
    var dataLength = data.length
    var chunkLength = 8
    var offset = -1
    var chunkSeed = 74
    var lastPart = false
    while (true) {
      offset++
      val chars = data.substring(offset, offset + chunkLength).toCharArray()
      var position = 0
      do {
        val mask = when (position % 7) {
          0 -> 42
          1 -> 38
          2 -> 49
          3 -> 54
          4 -> 15
          5 -> 22
          else -> 56
        }
        chars[position] = (chars[position].code xor (chunkSeed xor mask)).toChar()
        position++
      } while (position < chars.size)
      strings[count++] = String(chars).intern()
      offset += chunkLength
      if (offset < dataLength) {
        chunkLength = data[offset].code
        continue
      }
      if (lastPart) break
      data = ""
      dataLength = data.length
      chunkLength = 9
      offset = -1
      chunkSeed = 105
      lastPart = true
    }
    encryptedStrings = strings
    decryptedStrings = arrayOfNulls(38)
  }

  private val logger = Logger.getInstance(StunConnector::class.java)
  /**
   * Used only to encode the binding request; one shared instance serves all connections.
   */
  private val stunStack = StunStack()

  /**
   * Returns a future completed with the first mapped address this server reports. If setup throws,
   * the error is only logged and the future is not completed here, so callers need their own
   * timeout.
   */
  fun maintainStunServerConnection(
    lifetime: Lifetime,
    socket: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    pingDelay: Duration = Duration.ofSeconds(1),
  ): CompletableFuture<InetSocketAddress> {
    val key = 28262118521865L
    val result = CompletableFuture<InetSocketAddress>()
    val threadName = decrypt(-1233697073, -1233696892, key.toInt()) + socket.localAddress
    val stunThread = thread(
      name = threadName,
      isDaemon = true,
    ) {
      val threadKey = 67031870234713L
      try {
        logger.info(decrypt(-315630960, -315634991, threadKey.toInt()) + stunTurnUrl)
        // Resolved once, before the loop, so every resend goes to the same address.
        val address = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)
        // Resolving the host can block, and the lifetime may end meanwhile; returning here avoids
        // registering a handler or sending on a dead lifetime.
        if (lifetime.isNotAlive) {
          logger.debug(threadName + decrypt(-315630953, 315641639, threadKey.toInt()))
          return@thread
        }
        // Registered before the first send so that a reply to it cannot arrive unhandled. Later
        // replies call complete again, which has no effect once the future is done.
        addStunPacketsHandler(lifetime, socket, stunTurnUrl) { inetAddress -> result.complete(inetAddress) }

        // The request bytes are built once and reused for every resend.
        val stunMessageBytes = TurnRequestCreator.create(decrypt(-315630954, -315637502, threadKey.toInt())) {
          val request = MessageFactory.createBindingRequest()
          val changeRequestAttribute = AttributeFactory.createChangeRequestAttribute()
          request.putAttribute(changeRequestAttribute)
          return@create request!!
        }.encode(stunStack)
        // Requests keep going after the future completes, until the lifetime ends or the thread is
        // interrupted.
        while (lifetime.isAlive && !Thread.interrupted()) {
          if (logger.isTraceEnabled) {
            logger.trace(decrypt(-315630955, 315650792, threadKey.toInt()) + stunTurnUrl.protocol.name +
                         decrypt(-315630956, 315630629, threadKey.toInt()) + socket.localAddress +
                         decrypt(-315630965, -315627922, threadKey.toInt()) + address)
          }
          // A failed send is logged and the loop carries on, so one transient socket error does
          // not stop the pinging.
          runCatching {
            socket.send(stunMessageBytes!!, address)
          }.onFailure {
            logger.debug(decrypt(-315630966, 315625111, threadKey.toInt()) + stunTurnUrl.protocol.name +
                         decrypt(-315630967, 315633279, threadKey.toInt()) + socket.localAddress +
                         decrypt(-315630968, 315630436, threadKey.toInt()) + address +
                         decrypt(-315630961, -315635438, threadKey.toInt()) + it.message, it)
          }
          // Sleeping is the point where the interrupt from joining usually lands, and the catch
          // below treats that as a normal exit.
          Thread.sleep(pingDelay.toMillis())
        }
      }
      catch (e: InterruptedException) {
        if (logger.isTraceEnabled) {
          logger.trace(threadName + decrypt(-315630962, -315633250, threadKey.toInt()))
        }
      }
      catch (e: Throwable) {
        logger.error(threadName + decrypt(-315630963, 315621512, threadKey.toInt()) + e.message, e)
      }
    }

    // Joins the thread when the lifetime ends, so no thread outlives the caller's lifetime.
    lifetime.onTermination {
      ThreadUtil.gracefullyJoinThread(stunThread)
    }
    return result
  }

  /**
   * Returns the first mapped address from any server, or null if none arrives before timeout or a
   * per-server stage fails.
   */
  suspend fun getStunnedAddress(
    lifetime: Lifetime,
    servers: List<StunTurnUrl>,
    socket: IDatagramSocketWrapper,
    timeout: Duration = Duration.ofSeconds(4),
  ): InetSocketAddress? {
    val key = 137230395269728L
    val firstRespondedServerFuture = CompletableFuture<InetSocketAddress?>()
    val startTimeArguments = ReflectCache.packArgs()
    val startTimeMethod = ReflectCache.resolveMethod(7200038852814349964L, key)
    val getStunnedAddressStartTime = try {
      // InvocationTargetException is unwrapped so the caller sees the invoked method's own
      // exception. The Long returned here is subtracted from a second reflective result when
      // logging a success.
      startTimeMethod.invoke(null, *startTimeArguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // All per-server work hangs on this nested lifetime, so terminating it in finally stops every
    // thread and packet handler, even after an early result.
    val nestedLifetimeDef = lifetime.createNested()
    try {
      val nestedLifetime = nestedLifetimeDef.lifetime
      val addressFutures = servers.map { stunServer ->
        if (logger.isDebugEnabled) {
          logger.debug(decrypt(-1895180124, -1895200705, key.toInt()) + stunServer)
        }
        // Only the first success counts, because complete on an already completed future is
        // ignored. Later servers are logged but do not change the result.
        maintainStunServerConnection(nestedLifetime, socket, stunServer).whenComplete { stunnedAddress, throwable ->
          val handlerKey = 86056012143774L
          if (logger.isTraceEnabled) logger.trace(decrypt(-2047383995, 2047393765, handlerKey.toInt()) + stunnedAddress)
          if (throwable != null) {
            logger.error(decrypt(-2047383994, -2047386673, handlerKey.toInt()) + stunServer, throwable)
          }
          else {
            val nowArguments = ReflectCache.packArgs()
            val nowMethod = ReflectCache.resolveMethod(-2515929189597833102L, handlerKey)
            val now = try {
              nowMethod.invoke(null, *nowArguments) as Long
            }
            catch (e: InvocationTargetException) {
              throw e.targetException
            }
            logger.info(decrypt(-2047383993, 2047394340, handlerKey.toInt()) + stunnedAddress +
                        decrypt(-2047384000, -2047378159, handlerKey.toInt()) + stunServer +
                        decrypt(-2047383999, 2047378437, handlerKey.toInt()) + (now - getStunnedAddressStartTime) +
                        decrypt(-2047383998, -2047391286, handlerKey.toInt()))
            firstRespondedServerFuture.complete(stunnedAddress)
          }
        }
      }
      // If any per-server stage fails, null is supplied here so the waiter does not have to sit
      // out the whole timeout.
      CompletableFuture.allOf(*addressFutures.toTypedArray()).whenComplete { _, throwable ->
        if (throwable != null) {
          firstRespondedServerFuture.complete(null)
        }
      }

      val stunnedAddress = try {
        withTimeout(timeout, StunConnectorGetStunnedAddressStunnedAddressClosure2x1(firstRespondedServerFuture))
      }
      catch (e: TimeoutCancellationException) {
        logger.info(decrypt(-1895180123, -1895195836, key.toInt()) + Formats.formatDuration(timeout))
        null
      }
      if (stunnedAddress == null) {
        logger.info(decrypt(-1895180118, 1895182124, key.toInt()) + servers)
      }
      return stunnedAddress
    }
    finally {
      nestedLifetimeDef.terminate()
    }
  }

  /**
   * Handles only packets whose source equals the server's resolved host and port; the host is
   * resolved again here, separately from the sending thread.
   */
  private fun addStunPacketsHandler(
    lifetime: Lifetime,
    socketWrapper: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    handler: (InetSocketAddress) -> Unit,
  ) {
    // Captured by the handler closure, so each connection logs its first mapped address at info
    // and later ones only at trace.
    var loggedMappedAddress = false
    socketWrapper.adviseOnSpecificAddressPackets(lifetime, InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)) { packetBytes ->
      val key = 128040531576372L
      val stunMessage = try {
        // Undecodable packets are logged and skipped, and the handler stays subscribed for later
        // packets.
        Message.decode(packetBytes, 0, packetBytes.size)!!
      }
      catch (e: StunException) {
        logger.warn(decrypt(1033469142, -1033451347, key.toInt()), e)
        return@adviseOnSpecificAddressPackets
      }
      val mappedAddressAttribute = stunMessage.getAttribute(Attribute.MAPPED_ADDRESS) as? MappedAddressAttribute
      // Uses the plain MAPPED-ADDRESS attribute when it is present and otherwise falls back to
      // TurnAttributeCollector.
      val mappedAddress = mappedAddressAttribute?.address ?: TurnAttributeCollector.getMappedAddress(stunMessage)
      val mappedSocketAddress = InetSocketAddress(mappedAddress.address, mappedAddress.port)

      if (loggedMappedAddress) {
        if (logger.isTraceEnabled) {
          logger.trace(decrypt(1033469143, -1033448684, key.toInt()) + stunTurnUrl.protocol.name +
                       decrypt(1033469140, -1033467267, key.toInt()) + mappedSocketAddress)
        }
      }
      else {
        logger.info(decrypt(1033469141, 1033457946, key.toInt()) + stunTurnUrl.protocol.name +
                    decrypt(1033469138, 1033464983, key.toInt()) + mappedSocketAddress)
        loggedMappedAddress = true
      }

      // Runs for every decoded reply, not just the first one.
      handler(mappedSocketAddress)
    }
  }

  // Decodes one entry of the packed string table and caches the result
  private fun decrypt(index: Int, seed: Int, key: Int): String {
    // The slot is the low 16 bits of index xor key xor a fixed constant, so each call site's pair
    // of numbers picks one cached entry.
    val slot = (index xor key xor 0xffffbac2.toInt()) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The first character of the entry selects a shift from the substitution table, and both
      // running keys are reduced by it.
      val shift = substitution[chars[0].code and 0xff]
      val mixed = seed xor key
      // The even-position key starts from the low byte of seed xor key, and the odd-position key
      // from the next byte. Each is wrapped back into 0..255 after the shift is subtracted.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // After each character is decoded, its key is rotated right by 3 within 8 bits and then
          // xored with that decoded character, so every character depends on the ones before it at
          // the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // The decoded text is cached, so later calls with the same slot skip decoding.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}
