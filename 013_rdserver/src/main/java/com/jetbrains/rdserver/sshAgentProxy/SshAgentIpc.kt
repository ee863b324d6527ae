/*
 * Describes the local agent endpoint and its factory so that callers work the same way over Unix
 * sockets and Windows pipes. An endpoint is opened, hands out clients one accept at a time until
 * it is closed, and is then cleaned up; each connection comes as a Streams whose close runs that
 * endpoint's own teardown.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream

/** The local endpoint (a Unix socket or a named pipe) that SSH clients on the host talk to as their agent. */
interface SshAgentIpc : Closeable {
  /** The socket path or pipe name, as SSH_AUTH_SOCK names it. */
  val key: String
  val isOpen: Boolean
  /** The process on the other end of the connection accepted last. */
  val requesterProcessInfo: SshRequesterProcessInfo

  fun open()
  /** Waits for the next client; throws a ClosedChannelException once the endpoint is closed. */
  fun accept(): Streams
  /** Removes what the endpoint left behind (the socket file). */
  fun cleanup()

  class Streams(val inputStream: InputStream, val outputStream: OutputStream, private val onClose: () -> Unit) : Closeable {
    override fun close() = onClose()
  }
}

interface SshAgentIpcFactory {
  fun exists(key: String): Boolean
  fun generateKey(): String
  fun create(key: String): SshAgentIpc
}
