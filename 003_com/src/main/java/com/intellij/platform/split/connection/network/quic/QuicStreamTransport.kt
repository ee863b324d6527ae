/*
 * Gives the subclass's queue-based stream the shape of a ByteChannel. Writes become queued chunks
 * that wake the transport thread. Reads drain received chunks, keeping any unread tail for the
 * next read.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.property.ObservableProperty
import com.intellij.platform.split.connection.socket.Connection
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedChannelException
import java.util.concurrent.BlockingDeque
import java.util.concurrent.TimeUnit

/**
 * A transport over one QUIC stream, run by its own thread: bytes written go to [getToSendQueue],
 * received chunks come from [getReceivedQueue], and [getWakeupQueue] wakes the thread.
 */
abstract class QuicStreamTransport : Connection {
  abstract fun getReceivedQueue(): BlockingDeque<ByteArray>

  abstract fun getToSendQueue(): BlockingDeque<ByteArray>

  abstract fun getWakeupQueue(): BlockingDeque<Boolean>

  private val channel = object : ByteChannel {
    @Volatile
    private var closed = false
    private var rest: ByteBuffer? = null

    override fun isOpen(): Boolean = !closed && ObservableProperty.isRunning(getConnected())

    override fun close() {
      closed = true
      getWakeupQueue().add(true)
    }

    override fun write(src: ByteBuffer): Int {
      if (!isOpen) throw ClosedChannelException()
      // Takes all remaining bytes and copies them, so a write is never partial and the caller may
      // reuse its buffer.
      val bytes = ByteArray(src.remaining()).also { src.get(it) }
      getToSendQueue().add(bytes)
      getWakeupQueue().add(true)
      return bytes.size
    }

    override fun read(dst: ByteBuffer): Int {
      var chunk = rest
      while (chunk == null) {
        // Polls 100 ms at a time, so a closed channel or an ended transport ends the read with -1.
        // Chunks already queued are still delivered first.
        chunk = getReceivedQueue().poll(100, TimeUnit.MILLISECONDS)?.let(ByteBuffer::wrap)
        if (chunk == null && !isOpen) return -1
      }
      val count = minOf(chunk.remaining(), dst.remaining())
      dst.put(chunk.array(), chunk.position(), count)
      chunk.position(chunk.position() + count)
      // For example, a 10-byte chunk read into 4 free bytes returns 4 and keeps the other 6 for
      // the next read.
      rest = chunk.takeIf { it.hasRemaining() }
      return count
    }
  }

  override fun getByteChannel(): ByteChannel = channel
}
