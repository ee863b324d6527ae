/*
 * Pumps frames from a connection back out through that same connection until the connection stops,
 * then closes the connection's channels. `ConnectionRelay.run` loops over `owner.readFrameOf()`
 * and `owner.sendFrameOf()`. Any failure that passes its checks is forwarded through
 * `owner.sendError`. Log text comes from the companion's `decode`, which fills a shared table of
 * strings on first use of each entry.
 */
package com.intellij.platform.split.connection.relay

import com.intellij.platform.split.connection.relay.FrameConnection.Companion.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tlschannel.NeedsReadException
import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException

class ConnectionRelay(private val owner: FrameConnection) {
  suspend fun run(scope: CoroutineScope) {
    log.info(owner.name + decode(1724646401, 1724646207, 26188985915288))
    try {
      // The loop ends on scope cancellation, a closed channel or a null frame, and each frame is
      // sent before the next read.
      while (scope.isActive && owner.channel.isOpen) {
        val frame = owner.readFrameOf()
        if (frame == null) {
          log.info(owner.name + decode(1724646400, 1724653049, 26188985915288))
          break
        }
        owner.sendFrameOf(frame)
      }
    }
    catch (e: CancellationException) {
      log.info(owner.name + decode(1724646403, 1724671538, 26188985915288))
    }
    catch (e: ClosedByInterruptException) {
      log.info(owner.name + decode(1724646402, 1724656920, 26188985915288))
    }
    catch (e: InterruptedException) {
      log.info(owner.name + decode(1724646405, 1724674596, 26188985915288))
    }
    catch (e: ClosedChannelException) {
      log.info(owner.name + decode(1724646404, 1724648318, 26188985915288))
    }
    catch (e: NeedsReadException) {
      log.info(owner.name + decode(1724646407, -1724666788, 26188985915288))
    }
    catch (e: Throwable) {
      log.info(owner.name + decode(1724646406, 1724660504, 26188985915288) + e.message)

      // A null message, or one containing the decoded marker text, is only logged and never
      // reported.
      val shouldReport = e.message.let { it != null && !it.contains(decode(1724646409, 1724646825, 26188985915288)) }
      if (shouldReport) {
        // `IOException`s are expected when the connection fails, so only other throwables are
        // logged as errors, yet both kinds are still sent.
        if (e !is IOException)
          log.error(owner.name + decode(1724646408, 1724650430, 26188985915288) + e.message, e)
        log.info(owner.name + decode(1724646411, 1724661042, 26188985915288) + e.message)
        owner.sendError(e)
      }
    }

    // Close
    try {
      log.info(owner.name + decode(1724646410, 1724676627, 26188985915288) +
               owner.channel.hashCode() + decode(1724646413, 1724649960, 26188985915288) + owner.channel.isOpen + "")
      owner.channel.close()
    }
    catch (_: Throwable) {
    }

    try {
      log.info(owner.name + decode(1724646412, -1724655009, 26188985915288))
      owner.incomingFrames.channel.close()
    }
    catch (_: Throwable) {
    }

    try {
      log.info(owner.name + decode(1724646415, -1724667959, 26188985915288))
      owner.errorChannel.channel.close()
    }
    catch (_: Throwable) {
    }
  }

  private companion object {
    
  /**
   * `encodedStrings` is filled by `init`, and `decodedStrings` caches `decode` results at the same
   * index.
   */
  val encodedStrings: Array<String?> = arrayOfNulls(16)
  val decodedStrings: Array<String?> = arrayOfNulls(16)
  val substitutions: IntArray = intArrayOf(
    218, 26, 28, 255, 174, 232, 65, 166, 57, 236, 107, 154, 165, 198, 249, 100,
    189, 71, 87, 73, 105, 193, 131, 35, 69, 84, 209, 211, 85, 83, 76, 143,
    192, 250, 169, 19, 147, 176, 68, 117, 36, 10, 29, 254, 78, 226, 251, 152,
    11, 121, 91, 168, 194, 229, 205, 22, 32, 245, 34, 195, 252, 207, 140, 64,
    88, 122, 151, 118, 150, 214, 112, 93, 41, 52, 137, 104, 230, 187, 191, 8,
    30, 149, 221, 183, 23, 120, 53, 225, 159, 237, 161, 40, 206, 63, 86, 173,
    124, 97, 215, 132, 153, 46, 38, 5, 160, 77, 241, 58, 181, 220, 62, 164,
    25, 141, 110, 42, 20, 235, 128, 101, 13, 190, 70, 240, 74, 201, 92, 114,
    138, 167, 106, 197, 208, 129, 67, 55, 210, 17, 113, 155, 99, 185, 125, 158,
    119, 243, 31, 14, 126, 203, 18, 72, 56, 156, 127, 75, 7, 37, 108, 182,
    222, 217, 45, 199, 134, 242, 133, 178, 12, 80, 24, 4, 50, 115, 49, 95,
    60, 223, 231, 162, 180, 144, 136, 81, 213, 239, 51, 66, 1, 204, 27, 89,
    188, 172, 111, 2, 224, 130, 0, 238, 202, 171, 179, 142, 200, 186, 116, 9,
    39, 103, 170, 79, 90, 33, 61, 212, 139, 145, 21, 123, 184, 244, 227, 102,
    96, 234, 246, 47, 248, 48, 98, 15, 16, 82, 216, 109, 43, 228, 247, 54,
    44, 146, 177, 59, 157, 175, 94, 219, 196, 253, 233, 135, 3, 6, 148)

  init {
    // Two blobs of length-prefixed chunks, each chunk masked with the blob's key and a rotating table
    val masks = intArrayOf(30, 68, 42, 112, 96, 124, 65)
    var count = 0
    var blob = ""
    var chunkLength = 43
    var blobKey = 20
    var position = -1
    var lastBlob = false
    while (true) {
      // Steps past the length character read for this chunk, or from -1 to 0 at the start of a
      // blob.
      position++
      val chars = blob.substring(position, position + chunkLength).toCharArray()
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (blobKey xor masks[i % 7])).toChar()
      }
      encodedStrings[count++] = String(chars).intern()
      position += chunkLength
      if (position < blob.length) {
        // The character after a chunk gives the next chunk's length.
        chunkLength = blob[position].code
        continue
      }
      // The first blob's end switches to the second with its own key and chunk length, and the
      // second's end stops the loop.
      if (lastBlob) break
      blob = ""
      chunkLength = 51
      blobKey = 55
      position = -1
      lastBlob = true
    }
  }

// Decodes and caches the table entry selected by the first argument, keyed by the second
private fun decode(s: Int, key: Int, sessionKey: Long): String {
  val session = sessionKey.toInt()
  val keyRealIndex = key xor session
  // The low 16 bits select the table entry, and the same entry is decoded once and then served
  // from the cache.
  val cypherIndex = (s xor session xor 0xffffd399.toInt()) and 0xFFFF

  if (decodedStrings[cypherIndex] == null) {
    val textCypher = encodedStrings[cypherIndex]!!
    val textChars = textCypher.toCharArray()

    // The first character's low byte picks a substitution value, and an index past the table's end
    // falls back to 163.
    var firstHalf = substitutions.getOrElse(textChars[0].code and 0xFF) { 163 }

    // Subtracting wraps modulo 256. For example, key byte 10 minus 30 gives -20, stored as 236.
    var c1 = ((keyRealIndex and 0xFF) - firstHalf).let { if (it < 0) it + 256 else it }
    var c2 = (((keyRealIndex and 0xFFFF) ushr 8) - firstHalf).let { if (it < 0) it + 256 else it }

    for (i in textChars.indices) {
      val c = textChars[i].code
      if (i % 2 == 0) {
        textChars[i] = (c xor c1).toChar()
        // Rotates c1 right by 3 within 8 bits (1 becomes 32), then mixes in the decoded character,
        // so each even-position key depends on earlier output. Odd positions do the same with c2.
        c1 = (((c1 ushr 3) or (c1 shl (8 - 3))) xor textChars[i].code) and 0xFF
      }
      else {
        textChars[i] = (c xor c2).toChar()
        c2 = (((c2 ushr 3) or (c2 shl (8 - 3))) xor textChars[i].code) and 0xFF
      }
    }

    decodedStrings[cypherIndex] = String(textChars).intern()
  }

  return requireNotNull(decodedStrings[cypherIndex])
}

  }
}
