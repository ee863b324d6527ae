/*
 * Queues outgoing frames and opened sessions in two unbounded channels that a consumer drains.
 * offer stamps each frame with the delay the delay source gives at that moment and counts it as
 * pending. The consumer calls delay for each frame, which waits and then counts the frame as
 * delivered, while monitor warns when the pending count grows large. handle records the session in
 * use and bumps a counter shared by every instance.
 */
package com.intellij.platform.split.connection.relay

import com.intellij.platform.split.connection.transport.relay.frames.ChannelHandle
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import java.util.concurrent.atomic.AtomicInteger

/** What a session was opened with: its id and what its callback gets. */
class SessionDescriptor(private val id: String, private val payload: Any?) {
  fun id(): String = id
  fun payload(): Any? = payload
}

class Session(private val descriptor: SessionDescriptor, private val callback: (Any?) -> Unit) {
  fun descriptor(): SessionDescriptor = descriptor
  fun callback(): (Any?) -> Unit = callback
}

/** A frame to hand on once its delay has passed. */
class DelayedFrame(private val delayMillis: Long, private val payload: ChannelHandle) {
  fun delayMillis(): Long = delayMillis
  fun payload(): ChannelHandle = payload
}

/**
 * Starts a relay: frames offered to it reach the connection after the delay that [delaySource] gives
 * (see [ConnectionLauncher]); opened sessions are handed to their callbacks in order.
 */
class Bootstrap(private val delaySource: DelaySource) {
  /**
   * Unbounded, so trySend fails only once the channel is closed and offer never blocks the sender.
   */
  private val frames = Channel<DelayedFrame>(Channel.UNLIMITED)
  private val sessions = Channel<Any>(Channel.UNLIMITED)
  private val receiver = ReceiverMonitor()

  @Volatile
  var currentSession: String? = null
    private set

  fun offer(frame: ChannelHandle) {
    // The delay is sampled here, so changing it later only affects frames offered afterwards.
    frames.trySend(DelayedFrame(delaySource.delay(), frame))
    receiver.queued()
  }

  fun open(session: Session) {
    sessions.trySend(session)
  }

  fun openChannel(): ReceiveChannel<DelayedFrame> = frames

  fun sessionChannel(): ReceiveChannel<Any> = sessions

  fun handle(sessionId: String) {
    SessionLogHolder.log.info("session $sessionId opened")
    // The counter lives in the companion, so it counts across every Bootstrap in the process.
    counter.incrementAndGet()
    currentSession = sessionId
  }

  suspend fun delay(millis: Long) {
    // A zero or negative delay skips the wait but still counts the frame as delivered, keeping
    // queued and delivered balanced.
    if (millis > 0) kotlinx.coroutines.delay(millis)
    receiver.delivered()
  }

  suspend fun monitor() = receiver.run(frames)

  suspend fun awaitReconnect(delay: Long) = kotlinx.coroutines.delay(delay)

  companion object {
    private val counter = AtomicInteger()

    /** The count of sessions handled by all relays. */
    @JvmStatic
    fun counters(): AtomicInteger = counter
  }
}

/** Watches the frames that wait in a relay and logs a backlog. */
class ReceiverMonitor {
  private val pending = AtomicInteger()

  fun queued() = pending.incrementAndGet()

  fun delivered() = pending.decrementAndGet()

  suspend fun run(frames: ReceiveChannel<*>) {
    // Checks once a second until the frames channel is closed: 1001 pending frames log a warning,
    // 1000 do not.
    while (!frames.isClosedForReceive) {
      val backlog = pending.get()
      if (backlog > BACKLOG_WARNING) ReceiverLogHolder.log.warn("$backlog frames wait in the relay")
      kotlinx.coroutines.delay(1000)
    }
  }

  private companion object {
    const val BACKLOG_WARNING = 1000
  }
}

/** Logs the sessions of the relays (see [SessionLogHolder]). */
class SessionService
