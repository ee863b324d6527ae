/*
 * Encodes and decodes the frames of the split-connection protocol. Each frame writes a one-byte
 * type and then, through bodySize and writeBody, its own fields into a fresh buffer;
 * FrameDecoder.decode reads the type byte and rebuilds the matching frame from the rest. Session
 * frames share the CloseFrame base so one receive call can return any of them. Data frames carry
 * sequence and acknowledgement numbers, and control frames carry ping timestamps.
 */
package com.intellij.platform.split.connection.transport.relay.frames

import java.nio.ByteBuffer
import java.nio.channels.ByteChannel

/** A frame of the split-connection protocol; [buffer] holds its encoding: a type byte, then its fields. */
sealed class ChannelHandle(private val type: Byte) {
  /**
   * Each read allocates a new buffer of exactly 1 + bodySize bytes and flips it, so it is ready to
   * be written out; a DataFrame with 3 payload bytes gives 1 + 8 + 3 = 12 bytes.
   */
  val buffer: ByteBuffer
    get() = ByteBuffer.allocate(1 + bodySize()).put(type).also { writeBody(it) }.flip()

  protected open fun bodySize(): Int = 0

  protected open fun writeBody(buffer: ByteBuffer) {}
}

/** A session frame, answered or acted on by the other side: close, resume request and response. */
open class CloseFrame internal constructor(type: Byte) : ChannelHandle(type) {
  /**
   * The public constructor always encodes a bare CLOSE: one byte with no body.
   */
  constructor() : this(CLOSE)

  override fun toString(): String = "CloseFrame"
}

/** Asks the other side for the number of the last data frame it received; carries our own. */
class ResumeRequestFrame(val confirmedNumber: Int) : CloseFrame(RESUME_REQUEST) {
  override fun bodySize() = 4
  override fun writeBody(buffer: ByteBuffer) {
    buffer.putInt(confirmedNumber)
  }

  override fun toString(): String = "ResumeRequestFrame(confirmed=$confirmedNumber)"

  companion object {
    @JvmStatic
    fun create(confirmedNumber: Int): ResumeRequestFrame = ResumeRequestFrame(confirmedNumber)
  }
}

class ResumeResponseFrame(val confirmedNumber: Int) : CloseFrame(RESUME_RESPONSE) {
  override fun bodySize() = 4
  override fun writeBody(buffer: ByteBuffer) {
    buffer.putInt(confirmedNumber)
  }

  override fun toString(): String = "ResumeResponseFrame(confirmed=$confirmedNumber)"
}

/** A numbered frame of payload; [confirmedNumber] is the last frame received from the other side. */
class DataFrame(var frameNumber: Int, val confirmedNumber: Int, val payload: ByteArray) : ChannelHandle(DATA) {
  val size: Int get() = payload.size

  override fun bodySize() = 8 + payload.size
  override fun writeBody(buffer: ByteBuffer) {
    buffer.putInt(frameNumber).putInt(confirmedNumber).put(payload)
  }

  override fun toString(): String = "DataFrame(number=$frameNumber, confirmed=$confirmedNumber, size=$size)"
}

/** A keep-alive frame (ping or pong) with the sender's timestamp; skipped by receivers of session frames. */
class ControlFrame(val isPong: Boolean, val timestamp: Long) : ChannelHandle(CONTROL) {
  override fun bodySize() = 9
  override fun writeBody(buffer: ByteBuffer) {
    // The flag byte is 1 for a pong and 0 for a ping, giving a 9-byte body together with the
    // timestamp.
    buffer.put(if (isPong) 1 else 0).putLong(timestamp)
  }

  override fun toString(): String = if (isPong) "Pong($timestamp)" else "Ping($timestamp)"
}

private const val CLOSE: Byte = 1
private const val DATA: Byte = 2
private const val RESUME_REQUEST: Byte = 3
private const val RESUME_RESPONSE: Byte = 4
private const val CONTROL: Byte = 5

/** A frame that arrived where another kind was expected, or bytes that are no frame. */
class FrameException(message: String) : Exception(message) {
  /**
   * Gives messages such as "expected DataFrame, got CloseFrame" built from the frame's toString.
   */
  constructor(expected: Class<*>, actual: ChannelHandle) : this("expected ${expected.simpleName}, got $actual")
}

/** Decodes frames; an instance binds the decoding to the byte channel the frames come over. */
class FrameDecoder private constructor(val channel: ByteChannel) {
  companion object {
    @JvmStatic
    fun create(channel: ByteChannel): FrameDecoder = FrameDecoder(channel)

    @JvmStatic
    @Throws(FrameException::class)
    fun decode(buffer: ByteBuffer): ChannelHandle {
      // Decoding consumes the buffer from its position; too few bytes after the type byte make the
      // ByteBuffer getters throw BufferUnderflowException rather than FrameException.
      if (!buffer.hasRemaining()) throw FrameException("empty frame")
      return when (val type = buffer.get()) {
        CLOSE -> CloseFrame()
        // The payload takes every remaining byte: [2, 0,0,0,7, 0,0,0,5, 9,9] decodes to frame 7,
        // confirmed 5, payload [9,9].
        DATA -> DataFrame(buffer.getInt(), buffer.getInt(), ByteArray(buffer.remaining()).also { buffer.get(it) })
        RESUME_REQUEST -> ResumeRequestFrame(buffer.getInt())
        RESUME_RESPONSE -> ResumeResponseFrame(buffer.getInt())
        // Only a flag byte equal to 1 yields a pong; any other value decodes as a ping.
        CONTROL -> ControlFrame(buffer.get() == 1.toByte(), buffer.getLong())
        else -> throw FrameException("unknown frame type $type")
      }
    }
  }
}
