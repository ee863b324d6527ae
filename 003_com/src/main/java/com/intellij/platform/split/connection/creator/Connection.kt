/*
 * Wraps a socket-level transport with a lifetime, a session Job, an index and an optional frame
 * layer. The Job and the lifetime end together: completing or cancelling the job terminates the
 * lifetime, and terminating the lifetime cancels the job. Frames are reachable through handler
 * only after ChannelHandle.attach has run.
 */
package com.intellij.platform.split.connection.creator

import com.intellij.platform.split.connection.property.ObservableProperty
import com.intellij.platform.split.connection.relay.FrameConnection
import com.intellij.platform.split.connection.transport.relay.frames.FrameDecoder
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.Job
import java.nio.channels.ByteChannel

/**
 * A transport made by a [TransportCreator] or a [ConnectionProvider]: its byte channel and wire state;
 * once a frame decoder is attached to [channelHandle], [handler] carries the frames.
 */
class Connection(
  private val lifetime: LifetimeDefinition,
  val transport: com.intellij.platform.split.connection.socket.Connection,
) {
  private val session = Job().also { job ->
    job.invokeOnCompletion { lifetime.terminate() }
    lifetime.onTermination { job.cancel() }
  }

  /**
   * Stays -1 until assignIndex is called. It is volatile, so readers on other threads see the
   * assigned value.
   */
  @Volatile
  var index: Int = -1
    private set

  @Volatile
  private var frames: FrameConnection? = null

  val name: String get() = transport.getName()

  val channel: ByteChannel get() = transport.getByteChannel()

  val connected: ObservableProperty get() = transport.getConnected()

  val channelHandle: ChannelHandle = ChannelHandle()

  /**
   * Throws IllegalStateException if read before attach.
   */
  val handler: FrameConnection get() = frames ?: error("$name: no frame decoder attached")

  fun assignIndex(index: Int) {
    this.index = index
  }

  fun session(): Job = session

  /** Binds the frame layer to the transport's channel. */
  inner class ChannelHandle {
    /**
     * Each attach starts a new FrameConnection on the decoder's channel, bound to this
     * connection's lifetime, and replaces any earlier one.
     */
    fun attach(decoder: FrameDecoder) {
      frames = FrameConnection(lifetime, name, decoder.channel).also { it.start() }
    }

    val isAttached: Boolean get() = frames != null
  }
}
