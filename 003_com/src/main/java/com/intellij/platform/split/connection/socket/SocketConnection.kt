/*
 * Wraps a non-blocking socket channel as a named connection whose observable state tracks the
 * socket's lifecycle. On construction it checks that the channel is open, logs every state change,
 * and starts runConnection on the IO dispatcher, tied to the given lifetime. runConnection
 * finishes the connect, waits for the channel to report connected, sets ConnectingState, and then
 * polls until the channel is no longer connected, setting ClosedState on the way out or a failure
 * state on errors. When the lifetime terminates, the job is cancelled and the socket closed, which
 * ends that polling loop. Log and error texts come from a companion string table decoded lazily
 * and cached by index.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.progress.ProcessCanceledException
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.intellij.platform.split.connection.property.ObservableProperty
import com.intellij.platform.split.connection.property.ConnectingState
import com.intellij.platform.split.connection.property.ClosedState
import com.intellij.platform.split.connection.property.Active
import com.intellij.platform.split.connection.client.config.timeout.ConnectTimeouts

import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible

class SocketConnection(
  lifetime: Lifetime,
  channelName: String,
  private val socketChannel: SocketChannel,
) : Connection {

  /**
   * Shared state: runConnection writes it, and callers observe it through getConnected.
   */
  private val connectionState = ObservableProperty()

  /**
   * The same socket object, exposed only through its ByteChannel interface for reading and
   * writing.
   */
  private val byteChannel: ByteChannel = socketChannel

  /**
   * The constructor argument is shadowed here, so getName returns the prefixed form, never the
   * bare argument.
   */
  private val channelName: String =
    decodeString(-393472140 - 23965, 393472140 + 33955, 135681918345266L.toInt()) + channelName

  init {
    // Fails construction with IllegalArgumentException if the socket is already closed, before any
    // state is advised or any job starts.
    require(socketChannel.isOpen) {
      getName() + decodeString(-393472140 - 23972, 393472140 + 16392, 135681918345266L.toInt()) +
      javaClass.simpleName + decodeString(-393472140 - 23971, 393472140 + 22301, 135681918345266L.toInt())
    }

    // The first notification has no previous value, so prev is passed on as nullable for the log
    // line.
    getConnected().adviseWithPrev(lifetime) { prev, state ->
      LOG.info(describeTransition(prev.asNullable, state))
    }

    // The termination handler cancels the connection job first, so a suspended delay in
    // runConnection throws CancellationException, and then closes the socket if it is still open.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      decodeString(-393472140 - 23970, 393472140 + 24318, 135681918345266L.toInt()),
      ConnectTimeouts.connectTimeout.value,
      { job ->
        job.cancel()
        if (socketChannel.isOpen) {
          try {
            socketChannel.close()
          }
          catch (e: ProcessCanceledException) {
            throw e
          }
          catch (e: CancellationException) {
            throw e
          }
          catch (e: Throwable) {
            LOG.warn(null, e)
          }
        }
      },
      Dispatchers.IO,
    ) {
      runConnection()
    }
  }

  override fun getName(): String = channelName

  override fun getConnected(): ObservableProperty = connectionState

  override fun getByteChannel(): ByteChannel = byteChannel

  private suspend fun runConnection() {
    // This key is passed to every decodeString call in this method; toInt keeps only the low 32
    // bits of the long.
    val key = 23860345742735L.toInt()
    val nonBlockingWriteTimeout = 10.milliseconds
    val connectionCheckInterval = 50.milliseconds

    try {
      try {
        LOG.debug { getName() + decodeString(1802474640 - 55330, -1802474640 + 59881, key) }
        LOG.trace { getName() + decodeString(1802474640 - 55343, -1802474640 + 42780, key) }
        // runInterruptible runs the blocking finishConnect so that cancelling the coroutine
        // interrupts the call instead of waiting for it.
        runInterruptible { socketChannel.finishConnect() }
      }
      catch (e: Throwable) {
        LOG.warn(getName() + decodeString(1802474640 - 55344, 1802343570 + 65247, key), e)
        // A failed connect is reported through the failure state and ends the method without
        // reaching the polling loop.
        connectionState.setFailure(Active(e))
        return
      }
      LOG.trace { getName() + decodeString(1802474640 - 55341, -1802474640 + 54969, key) }

      // finishConnect may return before the connection is established, so this re-checks every 10
      // ms and stops early if the channel was closed meanwhile.
      while (socketChannel.isConnected.not()) {
        if (socketChannel.isOpen.not()) {
          break
        }
        delay(nonBlockingWriteTimeout)
      }

      if (socketChannel.isOpen.not()) {
        LOG.trace { getName() + decodeString(1802474640 - 55342, 1802474640 - 53526, key) }
        connectionState.setFailure(Active(IOException(decodeString(1802474640 - 55339, -1802474640 + 44550, key))))
        return
      }

      LOG.debug { getName() + decodeString(1802474640 - 55340, -1802474640 + 47103, key) }
      connectionState.set(ConnectingState)
      LOG.debug { getName() + decodeString(1802474640 - 55337, -1802474640 + 62358, key) }

      // Poll until the peer goes away; the state is switched to closed on any exit.
      try {
        // Exits once the channel stops reporting connected, for example after the termination
        // handler closes it.
        while (socketChannel.isConnected) {
          delay(connectionCheckInterval)
        }
      }
      catch (e: Throwable) {
        LOG.debug { getName() + decodeString(1802474640 - 55319, 1802474640 - 58033, key) }
        // Any exception here, cancellation included, first marks the state closed. A
        // non-cancellation error then also reaches the outer catch, which overwrites that with a
        // failure state.
        connectionState.set(ClosedState)
        throw e
      }
      LOG.debug { getName() + decodeString(1802474640 - 55338, 1802474640 - 41220, key) }
      connectionState.set(ClosedState)
      LOG.debug { getName() + decodeString(1802474640 - 55320, -1802343570 - 61040, key) }
    }
    catch (e: CancellationException) {
      LOG.debug { getName() + decodeString(1802474640 - 55317, -1802474640 + 40079, key) }
      throw e
    }
    catch (e: Throwable) {
      LOG.warn(getName() + decodeString(1802474640 - 55318, -1802474640 + 62395, key) + e.message, e)
      connectionState.setFailure(Active(e))
    }
  }

  companion object {
    // Per-character masks selected by the first character of a stored string.
    private val keyTable = intArrayOf(
      113, 132, 67, 88, 123, 166, 240, 0, 236, 86, 143, 176, 237, 54, 71, 135,
      136, 129, 212, 58, 39, 159, 177, 34, 202, 72, 192, 124, 197, 181, 134, 222,
      172, 210, 183, 62, 127, 205, 224, 103, 193, 10, 65, 163, 87, 253, 61, 244,
      68, 38, 255, 247, 144, 99, 76, 22, 115, 168, 126, 232, 158, 148, 130, 149,
      214, 78, 221, 146, 195, 8, 131, 241, 53, 142, 14, 226, 116, 19, 196, 55,
      2, 36, 70, 108, 207, 238, 100, 185, 139, 219, 233, 220, 9, 104, 45, 246,
      141, 165, 153, 147, 90, 3, 175, 95, 119, 11, 29, 140, 93, 60, 33, 13,
      5, 12, 4, 194, 59, 154, 151, 160, 84, 243, 6, 47, 101, 171, 122, 189,
      89, 156, 73, 24, 204, 203, 30, 228, 242, 155, 187, 198, 25, 164, 97, 94,
      161, 251, 225, 27, 249, 231, 79, 46, 23, 162, 81, 75, 92, 83, 245, 133,
      16, 35, 110, 85, 77, 82, 167, 208, 118, 31, 17, 112, 64, 41, 235, 21,
      223, 117, 215, 191, 216, 49, 217, 178, 152, 109, 186, 229, 7, 50, 211, 43,
      51, 125, 66, 150, 138, 107, 200, 96, 137, 48, 250, 179, 105, 52, 74, 80,
      209, 206, 1, 157, 15, 169, 106, 120, 20, 44, 213, 56, 201, 248, 121, 18,
      230, 184, 102, 180, 57, 218, 91, 37, 199, 40, 145, 26, 128, 28, 32, 42,
      174, 239, 114, 170, 190, 227, 182, 188, 234, 111, 63, 69, 98, 254, 173, 252,
    )

    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Splits the two length-prefixed data blocks into the masked string table.
    init {
      val strings = arrayOfNulls<String>(24)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var offset = -1
      var key = 118
      var lastPart = false
      while (true) {
        offset++
        strings[count++] = unmask(data.substring(offset, offset + chunkLength), key)
        offset += chunkLength
        if (offset < dataLength) {
          // The character right after a chunk gives the length of the next chunk.
          chunkLength = data[offset].code
          continue
        }
        if (lastPart) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 7
        offset = -1
        key = 21
        lastPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(24)
    }

    private fun unmask(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      for (position in chars.indices) {
        // The mask cycles with period 7, so position 8 uses the same mask as position 1, which is
        // 110, combined with the block key.
        val mask = when (position % 7) {
          0 -> 18
          1 -> 110
          2 -> 59
          3 -> 30
          4 -> 36
          5 -> 107
          else -> 40
        }
        chars[position] = (chars[position].code xor (key xor mask)).toChar()
      }
      // Interning lets equal decoded texts share one instance.
      return String(chars).intern()
    }

    // Decodes a stored string on first use and caches the result.
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the combined value are kept, and the result must fall in 0..23 to
      // index the two 24-slot arrays.
      val index = (id xor key xor 0x19e6) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The table entry picked by the low byte of the first stored character is subtracted from
        // both starting keys.
        val shift = keyTable[chars[0].code and 0xff]
        val mixed = seed xor key
        // The subtraction wraps into 0..255, so 10 minus 20 gives -10 and then 246.
        var even = (mixed and 0xff) - shift
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - shift
        if (odd < 0) {
          odd += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor even).toChar()
            // This is an 8-bit right rotate by 3 XORed with the decoded character, so the key for
            // each even position depends on the previous even character. Starting from 1, the
            // rotate gives 32 before the XOR.
            even = (((even ushr 3) or (even shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[position].code) and 0xff
          }
        }
        // The cache is written without synchronization, so concurrent first calls may both decode
        // the same entry.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
