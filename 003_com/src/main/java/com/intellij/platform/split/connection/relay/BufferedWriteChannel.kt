/*
 * Queues bytes from callers and writes them to the underlying gathering channel from a dedicated
 * daemon thread. `write` copies each caller buffer into an unbounded queue and returns at once.
 * `runFlushLoop` waits for a buffer, sleeps for `flushInterval` so more can pile up, then sends
 * everything queued in gathering writes. An error stored in `failure` stops the loop and is
 * rethrown by later writes. When the lifetime ends, a pooled task joins, interrupts and joins the
 * flush thread again. Log and thread-name text comes from encoded tables in the companion, decoded
 * on demand and cached.
 */
package com.intellij.platform.split.connection.relay

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.socket.Lifecycle
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import tlschannel.NeedsWriteException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * [BufferedWriteChannel] is an implementation of the Byte Channel interface.
 */
internal class BufferedWriteChannel<out T>(
  private val lifetime: Lifetime,
  private val channelName: String,
  private val channel: T,
  private val flushInterval: Duration
) : Lifecycle, ByteChannel where T : ByteChannel, T : GatheringByteChannel {

  /**
   * Unbounded, so `put` in `write` never waits for capacity; only the flush thread takes buffers
   * out, in FIFO order.
   */
  private val queue: BlockingQueue<ByteBuffer> = LinkedBlockingQueue()

  /**
   * Only `handleFlushError` sets this; once it is non-null, `write` throws it and the flush loop
   * stops.
   */
  private val failure = AtomicReference<Throwable?>()

  private val label = "${decodeString(-2075953468, -2075958953, 133700112910304L.toInt())}$channelName"

  override fun getName(): String {
    return label
  }

  override fun isOpen(): Boolean {
    return channel.isOpen
  }

  /**
   * Closes only the underlying channel; the flush thread keeps running until the lifetime ends,
   * while later writes fail the `isOpen` check.
   */
  override fun close() {
    val seed = 103508665508666L.toInt()
    LOG.trace { "$name${decodeString(46322203, -46301695, seed)}" }

    channel.close()
  }

  /**
   * Reads bypass the queue and go straight to the channel.
   */
  override fun read(dst: ByteBuffer): Int {
    return channel.read(dst)
  }

  /**
   * Returns the number of bytes queued, not written: a buffer with 10 bytes remaining returns 10
   * before any of them reach the channel.
   */
  override fun write(src: ByteBuffer): Int {
    val seed = 90454992387519L.toInt()

    // The closed-or-dead check runs before the stored-failure check, so a closed channel always
    // reports `ClosedChannelException`.
    if (!isOpen() || lifetime.isNotAlive) {
      LOG.trace { "$name${decodeString(1313836177, 1313857280, seed)}${isOpen()}${decodeString(1313836178, 1313836423, seed)}${lifetime.isAlive}" }
      throw ClosedChannelException()
    }

    failure.get()?.let {
      LOG.trace { "$name${decodeString(1313836179, -1313842235, seed)}" }
      throw it
    }

    val count = src.remaining()
    // Empty buffers are never queued, so the flush thread only sees buffers with data.
    if (count <= 0) {
      return 0
    }

    // The bytes are copied because the caller may reuse `src` once this returns.
    queue.put(ByteBuffer.wrap(src.copyRemaining()))
    LOG.trace { "$name${decodeString(1313836180, -1313846934, seed)}$count${decodeString(1313836181, -1313863672, seed)}" }
    return count
  }

  private fun runFlushLoop() {
    val seed = 59518113715865L.toInt()
    LOG.debug("${decodeString(1543071657, 1543064011, seed)}$channelName${decodeString(1543071654, -1543064520, seed)}")

    try {
      while (true) {
        if (failure.get() != null) {
          break
        }

        if (Thread.currentThread().isInterrupted) {
          break
        }

        // Start flushing periodically waiting for the new buffers to appear.
        // Then keep draining the queue while buffers remain, since some
        // may be added even during the latest flush.

        LOG.trace { "$name${decodeString(1543071655, -1543076985, seed)}" }

        // Returns null after one idle second; the sleep and `writeBuffers(null)` still run, and
        // the latter returns early if nothing arrived.
        val first = queue.poll(1000, TimeUnit.MILLISECONDS)

        LOG.trace { "$name${decodeString(1543071652, -1543052521, seed)}${queue.size}" }

        // Batches writes: anything queued during this sleep goes out in the same gathering write.
        // An interrupt here or in `poll` ends the loop through the catch below.
        Thread.sleep(flushInterval.toLong(DurationUnit.MILLISECONDS))

        writeBuffers(first)

        // Catches buffers queued during the last write and stops draining as soon as a failure is
        // recorded.
        while (queue.isNotEmpty() && failure.get() == null)
          writeBuffers()
      }
    }
    catch (ex: InterruptedException) {
      // Interruption comes from `joinThread` during lifetime termination and is the normal way
      // this loop ends.
      LOG.debug { "$name${decodeString(1543071653, -1543050210, seed)}" }
    }
    catch (ex: Throwable) {
      // Any other error ends the thread for good; buffers still queued are never sent.
      LOG.error("$name${decodeString(1543071650, 1543053600, seed)}${ex.message}", ex)
    }

    LOG.debug { "$name${decodeString(1543071651, 1543068921, seed)}" }
  }

  /**
   * The first buffer was already taken from the queue by `poll`, so it goes first to keep byte
   * order.
   */
  private fun writeBuffers(
    firstBuffer: ByteBuffer? = null
  ) {
    val seed = 93915990388225L.toInt()
    val buffers = mutableListOf<ByteBuffer>()

    // Preserve the very first buffer.
    firstBuffer?.let {
      buffers.add(it)
    }

    // Moves every buffer queued so far, in FIFO order, without blocking.
    queue.drainTo(buffers)
    if (buffers.isEmpty()) {
      return
    }

    try {
      val array = buffers.toTypedArray()

      LOG.trace {
        val size = buffers.sumOf { it.remaining() }
        "$name${decodeString(2059476776, -2059495072, seed)}$size${decodeString(2059476777, -2059500530, seed)}"
      }

      // A gathering write may be partial; the array holds the same buffer objects as the list, so
      // positions advance and the loop repeats until every buffer is empty.
      while (true) {
        if (!buffers.any { buffer -> buffer.hasRemaining() }) {
          break
        }
        channel.write(array)
      }
    }
    catch (ex: ClosedByInterruptException) {
      // Closing and interrupt errors skip `handleFlushError`, so no failure is recorded; the
      // channel is just closed.
      handleWriteFailure(ex, buffers)
    }
    catch (ex: InterruptedException) {
      handleWriteFailure(ex, buffers)
    }
    catch (ex: ClosedChannelException) {
      handleWriteFailure(ex, buffers)
    }
    catch (ex: NeedsWriteException) {
      handleWriteFailure(ex, buffers)
    }
    catch (ex: Throwable) {
      // Unexpected errors may be recorded as `failure` before the channel is closed.
      handleFlushError(ex)
      handleWriteFailure(ex, buffers)
    }
  }

  /**
   * Logs the error, warns when unsent bytes remain, and closes the channel if it is still open;
   * those remaining bytes are dropped.
   */
  private fun handleWriteFailure(ex: Throwable, buffers: List<ByteBuffer>) {
    val seed = 27414359425311L.toInt()
    LOG.warn("$name${decodeString(416821289, 416821216, seed)}", ex)

    if (buffers.any { buffer -> buffer.hasRemaining() }) {
      LOG.warn("$name${decodeString(416821290, 416809674, seed)}")
    }

    // Skips closing again when an earlier failure already closed the channel.
    if (!isOpen) {
      return
    }

    LOG.info("$name${decodeString(416821291, 416816903, seed)}")
    close()
  }

  private fun handleFlushError(ex: Throwable) {
    val seed = 39257663004125L.toInt()
    // Errors whose message contains this encoded phrase are only logged and leave `failure` unset,
    // so writes and the loop go on.
    if (ex.message?.contains(decodeString(-1661915922, 1661917441, seed), ignoreCase = true) == true) {
      LOG.warn("$name${decodeString(-1661915921, 1661925350, seed)}${isOpen()}")
      return
    }

    LOG.warn("$name${decodeString(-1661915924, 1661898530, seed)}", ex)
    failure.set(ex)
  }

  init {
    // Started from the constructor as a daemon, so it never keeps the JVM alive.
    val flushThread = thread(
      isDaemon = true,
      name = "${decodeString(-2075953469, 2075962786, 133700112910304L.toInt())}$channelName",
      priority = Thread.MAX_PRIORITY,
      block = ::runFlushLoop
    )

    // Stopping the thread is tied to the lifetime, not to `close`.
    lifetime.onTerminationIfAlive {
      scheduleThreadJoin(flushThread)
    }
  }

  /**
   * Moving the joins to the executor keeps lifetime termination from blocking for up to one
   * second.
   */
  private fun scheduleThreadJoin(flushThread: Thread) {
    val seed = 44393943971284L.toInt()
    LOG.trace { "$name${decodeString(-1162001181, 1161999989, seed)}" }
    // Joining runs on a background thread.
    AppExecutorUtil.getAppExecutorService().execute {
      flushThread.joinThread(this)
    }
  }

  private fun Thread.joinThread(owner: BufferedWriteChannel<*>) {
    val seed = 88627528312066L.toInt()
    val errorLogger = RdDefaultErrorLoggerHolder.defaultErrorLogger
    try {
      // The loop rarely exits by itself in 500 ms, so the interrupt that follows wakes `poll` or
      // `sleep`; the second join waits up to another 500 ms.
      join(500)
      interrupt()

      join(500)
      if (isAlive) {
        LOG.warn("${owner.name}${decodeString(-878160837, -878156054, seed)}")
      }
    }
    catch (ex: Throwable) {
      // Errors are logged instead of thrown because this runs as a fire-and-forget executor task.
      errorLogger.error("${decodeString(-878160838, -878181902, seed)}${ex.javaClass.name} ${ex.message}", ex)
    }
  }

  companion object {
    // Strings are kept encoded and decoded lazily on first use.
    private val encodedStrings: Array<String?>
    /**
     * Cache of decoded strings, by the same index as `encodedStrings`.
     */
    private val decodedStrings: Array<String?>

    init {
      // Entries from all blocks are stored one after another; each character is XORed with the
      // block key combined with a mask that repeats every seven positions.
      val strings = arrayOfNulls<String>(32)
      var count = 0
      // Each block holds length-prefixed entries; the first entry's length is given separately.
      val blocks = arrayOf("", "")
      val firstLengths = intArrayOf(8, 55)
      val blockKeys = intArrayOf(116, 71)
      for (block in blocks.indices) {
        val data = blocks[block]
        var offset = 0
        var length = firstLengths[block]
        while (true) {
          val chars = data.substring(offset, offset + length).toCharArray()
          for (j in chars.indices) {
            val mask = when (j % 7) {
              0 -> 43
              1 -> 42
              2 -> 3
              3 -> 30
              4 -> 16
              5 -> 11
              else -> 32
            }
            chars[j] = (chars[j].code xor (blockKeys[block] xor mask)).toChar()
          }
          strings[count++] = String(chars).intern()
          offset += length
          if (offset >= data.length) {
            break
          }
          // Each later entry's length is the single character just before it.
          length = data[offset].code
          offset++
        }
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(32)
    }

    /**
     * The slot index is the low 16 bits of `id xor seed xor` a constant; `key xor seed` gives the
     * starting keys, each lowered by a table lookup on the first encoded character.
     */
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      val index = (id xor seed xor 0xfffff127.toInt()) and 0xffff
      // There is no locking; concurrent callers may both decode the same slot and store a result.
      decodedStrings[index]?.let { return it }

      val chars = encodedStrings[index]!!.toCharArray()
      val table = intArrayOf(
        91, 144, 89, 62, 168, 230, 233, 99, 210, 191,
        166, 157, 195, 111, 169, 93, 131, 15, 34, 209,
        38, 226, 245, 25, 106, 47, 147, 170, 171, 205,
        116, 17, 251, 121, 132, 158, 135, 31, 114, 165,
        97, 42, 238, 48, 221, 104, 35, 88, 200, 145,
        193, 164, 3, 40, 139, 174, 95, 155, 254, 120,
        10, 167, 115, 8, 5, 190, 228, 156, 180, 126,
        108, 124, 72, 41, 161, 60, 141, 219, 189, 218,
        51, 152, 127, 73, 222, 80, 113, 82, 61, 76,
        49, 192, 223, 90, 67, 137, 130, 112, 20, 248,
        86, 81, 39, 142, 188, 23, 253, 232, 136, 54,
        154, 153, 30, 77, 87, 202, 63, 140, 143, 199,
        78, 128, 98, 225, 84, 55, 231, 28, 241, 237,
        247, 187, 66, 11, 229, 18, 175, 44, 201, 70,
        71, 122, 74, 246, 176, 118, 56, 250, 53, 172,
        7, 2, 12, 19, 181, 129, 32, 239, 22, 46,
        208, 207, 75, 198, 105, 240, 211, 21, 123, 204,
        58, 255, 107, 173, 29, 252, 214, 100, 64, 162,
        4, 236, 138, 125, 16, 182, 0, 134, 96, 109,
        6, 244, 45, 83, 110, 52, 186, 43, 217, 183,
        24, 213, 36, 146, 242, 148, 33, 57, 27, 243,
        149, 133, 216, 185, 85, 69, 37, 212, 224, 14,
        117, 68, 234, 79, 150, 163, 178, 194, 103, 13,
        94, 92, 159, 160, 196, 102, 184, 151, 179, 227,
        206, 26, 59, 197, 1, 203, 177, 101, 215, 220,
        9, 235, 119, 65, 50, 249
      )
      val shift = table[chars[0].code and 0xff]
      val mixed = key xor seed
      var evenKey = (mixed and 0xff) - shift
      // Wraps into 0..255: a low byte of 10 with a shift of 20 gives -10, which becomes 246.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the 8-bit key right by three and mixes in the just-decoded character, so each
          // key depends on the characters before it at its parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
