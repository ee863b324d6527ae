/*
 * Describes a socket-level transport by its observable connection state and the byte channel that
 * frames are read from and written to.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.property.ObservableProperty
import java.nio.channels.ByteChannel

/** A transport: its wire state and the byte channel that carries the frames. */
interface Connection : Lifecycle {
  fun getConnected(): ObservableProperty

  fun getByteChannel(): ByteChannel
}
