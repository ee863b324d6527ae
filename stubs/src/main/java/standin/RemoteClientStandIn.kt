// Stand-in host machinery (not rebuilt): a remote client on this machine. Its frontend session hands the host's account questions
// to the client's registered protocol listeners; it answers SSH agent requests from the local agent at $SSH_AUTH_SOCK.
package standin

import com.jetbrains.codeWithMe.model.*
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.*
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.nio.channels.SocketChannel

class RemoteClientStandIn(private val protocol: IProtocol) {
  fun answer() {
    FrontendConnection.open(protocol.lifetime, protocol)

    val ssh = protocol.getSshAgentProxyModel()
    val agent = System.getenv("SSH_AUTH_SOCK")
    ssh.enabled.set(agent != null)
    ssh.requestIdentities.setSync { _, _ ->
      val answer = agentCall(agent ?: throw IOException("No SSH agent"), byteArrayOf(11))
      check(answer.readByte().toInt() == 12) { "The agent refused to list its keys" }
      List(answer.readInt()) { SshIdentity(answer.readNBytes(answer.readInt()), answer.readNBytes(answer.readInt())) }
    }
    ssh.signRequest.setSync { _, arg ->
      val body = ByteBuffer.allocate(1 + 4 + arg.publicKey.size + 4 + arg.dataToSign.size + 4)
        .put(13).putInt(arg.publicKey.size).put(arg.publicKey).putInt(arg.dataToSign.size).put(arg.dataToSign).putInt(arg.flags.toInt()).array()
      val answer = agentCall(agent ?: throw IOException("No SSH agent"), body)
      if (answer.readByte().toInt() == 14) SuccessSignRequestResult(answer.readNBytes(answer.readInt())) else FailureSignRequestResult()
    }
  }

  /** One request to the agent at [socket] (length-prefixed message); the answer without its length. */
  private fun agentCall(socket: String, message: ByteArray): DataInputStream =
    SocketChannel.open(StandardProtocolFamily.UNIX).use { ch ->
      ch.connect(UnixDomainSocketAddress.of(socket))
      DataOutputStream(Channels.newOutputStream(ch)).apply { writeInt(message.size); write(message); flush() }
      val input = DataInputStream(Channels.newInputStream(ch))
      DataInputStream(input.readNBytes(input.readInt()).inputStream())
    }
}
