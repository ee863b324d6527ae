/*
 * Declares the operations a relay uses on one transport: starting it, sending frames, a suspending
 * read of session frames, frame and error subscriptions tied to a lifetime with a per-subscriber
 * filter, and closing.
 */
package com.intellij.platform.split.connection.relay

import com.intellij.platform.split.connection.socket.Lifecycle
import com.intellij.platform.split.connection.transport.relay.frames.ChannelHandle
import com.intellij.platform.split.connection.transport.relay.frames.CloseFrame
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Frames over a transport: [receive] serves the session frames of the handshake until [close],
 * after which every frame goes to the subscribers.
 */
interface Connection : Lifecycle {
  val isConnected: Boolean

  fun start()

  fun send(frame: ChannelHandle)

  /** Sends a frame handed on by a relay. */
  fun accept(frame: ChannelHandle) = send(frame)

  suspend fun receive(): CloseFrame

  fun subscribe(lifetime: Lifetime, filter: (ChannelHandle) -> Boolean, handler: (ChannelHandle) -> Unit)

  fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit)

  fun close()
}
