/*
 * Starts one client's session for a project in a fixed order inside a telemetry span. It first
 * starts the project session, then starts delivering protocol messages and waits until the
 * solution is ready for extensions. It then preloads services and finally runs init activities and
 * registers listeners. The EDT steps carry the client id and the any-modality state in their
 * coroutine context. Span names and event names come from a small private string table that is
 * decoded on first use and cached.
 */
package com.jetbrains.rdserver.clientsession

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal class ClientSessionStarter(
  private val appSession: RemoteAppSessionImpl,
  private val listenerManager: PerClientProtocolExtListenerManager,
  private val projectSession: RemoteProjectSessionImpl,
  private val solution: Solution,
  private val clientListener: RemoteClientSessionListener,
  private val lifetime: LifetimeDefinition
) {
  /**
   * Each step suspends until done before the next begins, so message delivery starts only after
   * the project session has started. Init activities run only after the extensions wait and the
   * service preload.
   */
  suspend fun start(scope: CoroutineScope) {
    val stringKey = 105202176778942L
    val span = TelemetryManager.getTracer(RDCT)
      .spanBuilder(decryptString(-1247786400 + -(-24655).toChar().code, 1247786400 + (-22339).toChar().code, stringKey.toInt()))
      .startSpan()
    try {
      span.makeCurrent().use {
        // ModalityState.any() lets the EDT work run even while a modal dialog is showing. The
        // client id element makes the work run as this client.
        withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
          ProjectSessionStarter(clientListener, lifetime, projectSession).start()
        }

        span.addEvent(decryptString(-1247786400 + -(-24651).toChar().code, -1247786400 + -(-31258).toChar().code, stringKey.toInt()))

        listenerManager.startDeliveringMessages(projectSession, solution)

        // Unlike the other two EDT steps, this wait does not add the client id to the context.
        withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
          ReadyForExtsWaiter(solution)()
        }

        span.addEvent(decryptString(-1247786400 + -(-24649).toChar().code, -1247786400 + -(-24297).toChar().code, stringKey.toInt()))

        // Preloading uses the caller's scope rather than this coroutine.
        projectSession.preloadServices(scope)

        withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
          ProjectStartup.waitReadyRunInitActivitiesAndRegisterListeners(clientListener, lifetime, projectSession, solution)
        }
      }
    }
    catch (e: CancellationException) {
      // Cancellation is caught before Throwable so it propagates without marking the span as an
      // error.
      throw e
    }
    catch (e: Throwable) {
      // Any other failure marks the span ERROR and is rethrown unchanged.
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      // The span is ended on success, failure and cancellation alike.
      span.end()
    }
  }

  private companion object {
    // Per-position xor key applied to the packed string tables.
    private val PACK_KEY = intArrayOf(11, 42, 80, 52, 88, 9, 122)

    // Maps the first char of an encoded string to the shift of its xor seeds.
    private val SEED_SHIFT = intArrayOf(
      0, 3, 249, 143, 100, 236, 48, 245, 31, 151,
      251, 120, 225, 18, 248, 62, 140, 102, 176, 184,
      92, 155, 210, 71, 219, 191, 55, 172, 56, 22,
      60, 28, 61, 76, 42, 170, 7, 19, 96, 113,
      69, 149, 27, 25, 13, 253, 75, 173, 115, 109,
      94, 12, 189, 137, 106, 196, 174, 244, 36, 116,
      200, 164, 243, 10, 37, 73, 117, 215, 59, 29,
      124, 128, 193, 233, 246, 163, 51, 204, 202, 223,
      220, 72, 103, 198, 242, 32, 87, 148, 192, 81,
      142, 83, 201, 179, 135, 139, 147, 145, 222, 108,
      89, 90, 154, 54, 195, 2, 136, 67, 165, 227,
      156, 24, 178, 132, 232, 213, 162, 240, 209, 206,
      205, 229, 53, 224, 5, 207, 99, 43, 138, 146,
      182, 197, 46, 79, 14, 175, 98, 230, 157, 168,
      187, 134, 216, 57, 231, 16, 169, 217, 40, 129,
      255, 166, 82, 237, 1, 199, 122, 74, 121, 183,
      180, 194, 203, 11, 50, 218, 114, 95, 123, 190,
      85, 150, 45, 44, 20, 212, 107, 125, 38, 186,
      228, 8, 70, 133, 126, 93, 158, 105, 52, 97,
      33, 110, 35, 6, 9, 221, 241, 111, 214, 78,
      226, 234, 188, 250, 208, 66, 131, 77, 252, 86,
      141, 58, 118, 144, 119, 171, 15, 47, 239, 101,
      167, 4, 152, 181, 64, 30, 211, 112, 49, 130,
      127, 23, 185, 161, 34, 21, 39, 235, 68, 88,
      41, 254, 247, 177, 17, 153, 238, 65, 63, 160,
      104, 26, 80, 84, 91, 159
    )

    /**
     * Filled once in init. Slot numbers used by decryptString index into this array.
     */
    private val encodedStrings: Array<String?>
    /**
     * Holds decoded results by slot, so each entry is decoded at most once. The cache has 8 slots,
     * matching the table size.
     */
    private val decodedStrings = arrayOfNulls<String>(8)

    init {
      val strings = arrayOfNulls<String>(8)
      val count = unpack("", 31, 32, strings, 0)
      unpack("", 37, 97, strings, count)
      encodedStrings = strings
    }

    // Splits a packed table into length-prefixed entries and xors each entry with the pack key.
    private fun unpack(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
      // The first entry's length is passed in. Each later length is read from the char right after
      // the previous entry, and the returned count is the next free slot, so a second call appends
      // after the first.
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = packed.substring(pos, pos + length).toCharArray()
        var i = 0
        // The do-while touches chars[0] before checking the size, so each entry must be at least
        // one char long.
        do {
          chars[i] = (chars[i].code xor (key xor PACK_KEY[i % 7])).toChar()
          i++
        }
        while (i < chars.size)
        into[count++] = String(chars).intern()
        pos += length
        if (pos >= packed.length) return count
        length = packed[pos].code
        pos++
      }
    }

    // Decodes an entry of the string table once and caches the result.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept, and the result must fall within the 8 table slots.
      val slot = (index xor key xor 0xffffc811.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = SEED_SHIFT[chars[0].code and 0xff]
      val mixed = seed xor key
      // Even positions take their seed from the low byte, odd positions from the second byte, each
      // minus the shift and wrapped into 0..255. For example, a byte of 5 with a shift of 10 gives
      // 5 - 10 = -5, then 251.
      var even = (mixed and 0xff) - shift
      if (even < 0) even += 256
      var odd = ((mixed and 0xffff) ushr 8) - shift
      if (odd < 0) odd += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor even).toChar()
          // Rotates the byte right by 3 and mixes in the just-decoded char, so each char's key
          // depends on the earlier chars of the same parity.
          even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[slot] = result
      return result
    }
  }
}
