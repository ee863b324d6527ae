/*
 * Reacts to a stream of link events by managing at most one tracked connection process at a time.
 * A disconnect event cancels the stored process, waits for it and clears it. A new-connection
 * event either points a still-active process at the new link through its URL state flow, or starts
 * a fresh connection and, once it is established, launches a tracking coroutine in the given
 * scope. The two atomic references are shared state: the last link seen and the current process,
 * which later events read to decide between retargeting, cancelling or starting anew. Log texts
 * come from a small decoded, cached string table.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.holder.ConnectionHolder
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connection2.ConnectionStarter
import com.jetbrains.thinclient.loading.ConnectionStateServices
import com.jetbrains.thinclient.connection.result.AdapterConnectionResult
import com.jetbrains.thinclient.connection2.AuthRequest
import com.jetbrains.thinclient.connection.result.ConnectionEstablished
import com.jetbrains.thinclient.connection2.VersionMismatch
import java.net.URI
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Takes its shared references from the caller, so every collector built with the same references
 * sees and updates the same current process and last link.
 */
internal class ConnectionTrackerCollector(
  private val lastConnection: AtomicReference<LinkConnectionLoop.ConnectionProcess?>,
  private val lastLink: AtomicReference<URI?>,
  private val loop: LinkConnectionLoop,
  private val scope: CoroutineScope,
) : FlowCollector<LinkEvent> {
  override suspend fun emit(request: LinkEvent) {
    // Every string lookup below passes this value's low 32 bits as the salt, so an index and seed
    // only select the intended entry when combined with it.
    val v = 71269279705898L
    when (request) {
      is LinkConnectionLoop.Disconnect -> {
        LinkConnectionLoop.logger.info(decryptString(1407560730 + 29141, 1407560730 + (-17047).toChar().code, v.toInt()))
        val previousFlow = lastConnection.get()
        // cancelAndJoin suspends until the old process has fully stopped, so the reference is
        // cleared only after nothing from that job is still running.
        previousFlow?.job?.cancelAndJoin()
        lastConnection.set(null)
        return
      }
      is LinkConnectionLoop.NewConnection -> {
        val link = request.url
        // On the first event the stored link is null, so any link counts as new and the current
        // holder connection is disabled once per change of link, not for repeated events with the
        // same URI.
        if (lastLink.get() != link) {
          ConnectionHolder.instance.current().setEnabled(false)
          lastLink.set(link)
        }

        val previousFlow = lastConnection.get()
        // A job that has finished or been cancelled is treated like no process at all, so control
        // falls through to starting a fresh connection.
        if (previousFlow != null && previousFlow.job.isActive) {
          val urlFlow = previousFlow.urlFlow
          val url = urlFlow.value.uri
          LinkConnectionLoop.logger.info(decryptString(1407560730 + 29140, 1407560730 + 30998, v.toInt()) + url +
                                         decryptString(1407560730 + 29139, -1407560730 - 23624, v.toInt()) + link)
          // Retargets the running process by publishing a new value on its state flow, instead of
          // tearing it down and reconnecting.
          urlFlow.value = ConnectionInfo(link)
        }
        else {
          val flowArguments = ConnectionFlowArguments(loop.userName, link)
          // Each outcome other than an established connection logs and terminates the whole loop,
          // and in those cases no process is stored.
          when (val result = ConnectionStarter.start(flowArguments)) {
            is AuthRequest -> {
              // The log line is built only after the awaited connection status is available, so
              // this branch suspends until then, before the loop is terminated.
              LinkConnectionLoop.logger.info(
                decryptString(1407560730 + 29138, 1407560730 + 28204, v.toInt()) +
                ConnectionStateServices.getInstance().connectionStatus().await())
              loop.terminate()
            }
            is AdapterConnectionResult -> {
              LinkConnectionLoop.logger.error(decryptString(1407560730 + 29137, 1407560730 + (-12541).toChar().code, v.toInt())
                                              + link)
              loop.terminate()
            }
            is VersionMismatch -> {
              val from = result.fromBuild()
              val to = result.toBuild()
              LinkConnectionLoop.logger.error(
                decryptString(1407560730 + 29136, -1407560730 - (-29158).toChar().code, v.toInt()) + from +
                decryptString(1407560730 + 29135, -1407560730 - 22905, v.toInt()) + to)
              loop.terminate()
            }
            is ConnectionEstablished -> {
              LinkConnectionLoop.logger.info(decryptString(1407560730 + 29134, -1407560730 - (-13652).toChar().code, v.toInt()))
              // The flow starts with the requested link, and the launched coroutine receives this
              // same flow, which is how later events reach it through the retarget branch above.
              val urlFlow = MutableStateFlow(ConnectionInfo(link))
              // Storing the process with its job makes it visible to the next Disconnect or
              // NewConnection event through lastConnection.
              lastConnection.set(LinkConnectionLoop.ConnectionProcess(urlFlow, scope.launch(
                CoroutineName(name = decryptString(1407560730 + 29133, 1407560730 + 24269, v.toInt())),
                block = LinkConnectionLoopRunConnectionTrackerLoopClosure3x1(loop, urlFlow, result))))
            }
          }
        }
      }
    }
  }

  private companion object {
    private val strings: Array<String?>

    private val stringCache: Array<String?>

    private val keyTable = intArrayOf(71, 103, 4, 191, 118, 138, 3, 72, 199, 76, 23, 128, 136, 50, 220, 186, 193, 241,
                                      190, 14, 63, 104, 221, 77, 78, 206, 214, 215, 229, 6, 123, 21, 30, 126, 115, 124,
                                      181, 132, 248, 237, 122, 18, 130, 105, 201, 189, 197, 213, 120, 40, 135, 29, 67,
                                      38, 188, 180, 173, 11, 231, 82, 111, 137, 60, 24, 52, 140, 227, 155, 146, 66, 151,
                                      44, 198, 46, 225, 25, 90, 33, 157, 192, 250, 216, 218, 154, 178, 12, 134, 161,
                                      109, 20, 36, 95, 205, 148, 59, 89, 108, 246, 230, 196, 80, 34, 249, 61, 174, 185,
                                      68, 177, 39, 55, 26, 232, 208, 83, 194, 99, 121, 150, 204, 212, 116, 144, 51, 47,
                                      5, 223, 233, 187, 48, 101, 238, 13, 49, 110, 222, 171, 113, 57, 172, 254, 2, 165,
                                      252, 15, 202, 88, 158, 0, 27, 81, 166, 125, 53, 170, 8, 114, 243, 74, 167, 94, 242,
                                      143, 168, 142, 207, 62, 147, 203, 175, 43, 86, 102, 96, 112, 98, 7, 163, 159, 160,
                                      141, 65, 217, 85, 37, 219, 107, 73, 176, 251, 247, 119, 245, 32, 117, 92, 162, 239,
                                      31, 145, 224, 17, 70, 69, 236, 131, 106, 100, 209, 226, 58, 156, 183, 79, 1, 56,
                                      211, 149, 28, 210, 97, 240, 179, 42, 152, 235, 41, 45, 64, 129, 16, 153, 195, 22,
                                      255, 54, 228, 164, 87, 253, 133, 182, 200, 127, 9, 84, 35, 234, 139, 91, 169, 244,
                                      19, 10, 184, 93, 75)

    // Splits the encoded data into length-prefixed chunks and applies the first XOR layer to each of them.
    init {
      val decoded = arrayOfNulls<String>(10)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = '6'.code
      var position = -1
      var xorKey = 95
      var lastPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var i = 0
        do {
          val mask = when (i % 7) {
            0 -> 12
            1 -> 127
            2 -> 76
            3 -> 126
            4 -> 83
            5 -> 31
            else -> 83
          }
          chars[i] = (chars[i].code xor (xorKey xor mask)).toChar()
          i++
        }
        while (i < chars.size)
        decoded[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (lastPart) {
          break
        }
        // the second block of data uses its own chunk length and XOR key
        data = ""
        dataLength = "".length
        chunkLength = '\u000f'.code
        position = -1
        xorKey = 100
        lastPart = true
      }
      strings = decoded
      // The cache has the same ten slots as the decoded table, one per decoded string, filled
      // lazily by decryptString.
      stringCache = arrayOfNulls(10)
    }

    // Decodes the string constant selected by index and salt, caching the result.
    private fun decryptString(index: Int, seed: Int, salt: Int): String {
      // The 16-bit result is used directly as an array index, so the caller's index and salt must
      // combine to a value between 0 and 9.
      val maskIndex = (index xor salt xor 0xffffb6c5.toInt()) and 0xffff
      if (stringCache[maskIndex] == null) {
        val chars = strings[maskIndex]!!.toCharArray()

        // The first character's low byte picks an entry of keyTable, and both starting seeds are
        // shifted down by that entry.
        val mixKey = keyTable[chars[0].code and 0xff]

        val mixed = seed xor salt
        // Subtracting the key can go negative and is wrapped back into 0..255, for example a low
        // byte of 10 with a key of 30 gives -20, then 236.
        var seedA = (mixed and 0xff) - mixKey
        if (seedA < 0) seedA += 256
        var seedB = ((mixed and 0xffff) ushr 8) - mixKey
        if (seedB < 0) seedB += 256

        // Even positions use seedA and odd positions seedB, each chaining independently on its own
        // previous seed and output.
        for (i in chars.indices) {
          val prevSeed: Int
          var currSeed: Int
          when (i % 2) {
            0 -> {
              prevSeed = seedA
              currSeed = chars[i].code xor prevSeed
              chars[i] = currSeed.toChar()
              // The seed is rotated right by three bits within a byte and mixed with the output,
              // for example a previous seed of 16 and an output of 65 give 514 xor 65, which is
              // 579 and masks to 67.
              seedA = ((prevSeed ushr 3 or (prevSeed shl 5)) xor currSeed) and 0xff
            }
            else -> {
              prevSeed = seedB
              currSeed = chars[i].code xor prevSeed
              chars[i] = currSeed.toChar()
              seedB = ((prevSeed ushr 3 or (prevSeed shl 5)) xor currSeed) and 0xff
            }
          }
        }

        // The interned result is cached, so repeated calls with the same index return the same
        // instance without redoing the loop.
        val resolvedString = String(chars).intern()
        stringCache[maskIndex] = resolvedString
      }
      return stringCache[maskIndex]!!
    }
  }
}
