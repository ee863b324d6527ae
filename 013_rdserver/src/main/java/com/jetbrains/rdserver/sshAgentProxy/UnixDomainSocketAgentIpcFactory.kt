/*
 * Makes agent endpoints as Unix domain sockets: generateKey makes a fresh temporary directory and
 * names a socket file in it, open binds a server channel to that path, and accept hands out each
 * connection's streams.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ClosedChannelException
import java.nio.channels.ServerSocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.PosixFilePermissions
import java.util.UUID

/** Agent endpoints as Unix domain sockets in a private temporary directory. */
class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  override fun generateKey(): String {
    // rwx------ gives the directory to its owner alone, so other users cannot reach the socket
    // inside it.
    val dir = Files.createTempDirectory("ssh-agent-", PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rwx------")))
    // take(8) keeps the UUID's first 8 hex digits, the part before its first dash, which gives a
    // name of the form agent.xxxxxxxx.
    return dir.resolve("agent." + UUID.randomUUID().toString().take(8)).toString()
  }

  override fun create(key: String): SshAgentIpc = UnixDomainSocketAgentIpc(key)

  private class UnixDomainSocketAgentIpc(override val key: String) : SshAgentIpc {
    @Volatile private var channel: ServerSocketChannel? = null
    override val isOpen: Boolean get() = channel?.isOpen == true
    @Volatile override var requesterProcessInfo = SshRequesterProcessInfo(null, null, null, null); private set

    override fun open() {
      channel = ServerSocketChannel.open(StandardProtocolFamily.UNIX).apply { bind(UnixDomainSocketAddress.of(key)) }
    }

    override fun accept(): SshAgentIpc.Streams {
      // Before open, or once the channel is closed, this throws ClosedChannelException.
      val client = (channel ?: throw ClosedChannelException()).accept()
      return SshAgentIpc.Streams(Channels.newInputStream(client), Channels.newOutputStream(client)) { client.close() }
    }

    override fun close() { channel?.close() }

    override fun cleanup() {
      val path = Path.of(key)
      Files.deleteIfExists(path)
      // The parent is removed only when its name starts with ssh-agent-; if it still holds other
      // files, runCatching swallows the failure.
      path.parent?.let { if (it.fileName.toString().startsWith("ssh-agent-")) runCatching { Files.deleteIfExists(it) } }
    }
  }
}
