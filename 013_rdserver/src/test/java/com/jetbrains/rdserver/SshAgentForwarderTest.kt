/*
 * Tests SSH agent forwarding from host to client. The first test backs the client's side of the
 * proxy model with a fake agent, starts the host's proxy for a guest session, and connects to the
 * Unix socket it returns. It then speaks length-framed binary messages and checks that identities
 * and signatures come from the fake agent. Once the lifetime ends, the socket file must be
 * removed. The second test points SshAgentForwarder at a socket path in a directory that does not
 * exist and expects start() to throw within ten seconds.
 */
package com.jetbrains.rdserver

import com.jetbrains.codeWithMe.model.*
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientType
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.sshAgentProxy.BackendSshAgentProxyHost
import com.jetbrains.rdserver.sshAgentProxy.SshAgentForwarder
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path

class SshAgentForwarderTest {
  /** The client's agent, as the protocol hands it to the host. */
  private val clientAgent = object : SshAgentConnection {
    // Offers one key, with blob 1, 2, 3 and comment key@client.
    override fun requestIdentities(arg: RequestIdentitiesArg) = listOf(SshIdentity(byteArrayOf(1, 2, 3), "key@client".toByteArray()))
    // Signs only for that key, and its signature is the data reversed, so 7, 8 signs to 8, 7 and
    // an answer from this agent is recognisable.
    override fun sign(arg: SignRequestArg): SignRequestResult =
      if (arg.publicKey.contentEquals(byteArrayOf(1, 2, 3))) SuccessSignRequestResult(arg.dataToSign.reversedArray()) else FailureSignRequestResult()
  }

  /**
   * Writes one message: a four-byte big-endian length of all the parts together, then the parts,
   * flushed so the host can read it at once.
   */
  private fun DataOutputStream.message(vararg parts: ByteArray) { writeInt(parts.sumOf { it.size }); parts.forEach { write(it) }; flush() }
  /**
   * Length-prefixed field; for example, blob of 1, 2, 3 gives 0, 0, 0, 3, 1, 2, 3.
   */
  private fun blob(bytes: ByteArray) = java.nio.ByteBuffer.allocate(4 + bytes.size).putInt(bytes.size).put(bytes).array()
  /**
   * Reads one length-framed reply and returns a stream over its body alone.
   */
  private fun DataInputStream.answer(): DataInputStream = DataInputStream(readNBytes(readInt()).inputStream())

  /** R4: an SSH client on the host talks to the client's agent socket as to an agent; identities and signatures come from the client's agent over the protocol. */
  @Test
  fun `agent requests on the host socket are answered by the client's agent`() = runBlocking {
    val lifetime = LifetimeDefinition()
    val protocol = Protocol("client", lifetime)
    val model = protocol.getSshAgentProxyModel()
    model.requestIdentities.setSync { _, arg -> clientAgent.requestIdentities(arg) }
    model.signRequest.setSync { _, arg -> clientAgent.sign(arg) }
    val host = BackendSshAgentProxyHost.getInstance(RemoteAppSessionImpl(ClientId("guest-7"), ClientType.GUEST, protocol, lifetime))
    // Before the client enables forwarding, start() gives no socket path.
    assertNull(host.start())
    model.enabled.set(true)
    // Once forwarding is enabled, start() returns the path of a socket file that already exists.
    val socket = Path.of(host.start()!!)
    assertTrue(Files.exists(socket))
    SocketChannel.open(StandardProtocolFamily.UNIX).use { ch ->
      ch.connect(UnixDomainSocketAddress.of(socket))
      val out = DataOutputStream(Channels.newOutputStream(ch))
      val input = DataInputStream(Channels.newInputStream(ch))

      // A request of one type byte and no body. The reply begins with its type byte, then an
      // identity count, then each key blob and comment as length-prefixed fields.
      out.message(byteArrayOf(11))
      val ids = input.answer()
      assertEquals(12, ids.readByte().toInt())
      assertEquals(1, ids.readInt())
      assertArrayEquals(byteArrayOf(1, 2, 3), ids.readNBytes(ids.readInt()))
      assertEquals("key@client", String(ids.readNBytes(ids.readInt())))

      // Key blob, data blob and four trailing zero bytes. The reply carries 8, 7, the fake agent's
      // reversal of 7, 8.
      out.message(byteArrayOf(13), blob(byteArrayOf(1, 2, 3)), blob(byteArrayOf(7, 8)), ByteArray(4))
      val signed = input.answer()
      assertEquals(14, signed.readByte().toInt())
      assertArrayEquals(byteArrayOf(8, 7), signed.readNBytes(signed.readInt()))

      // The key 9 is unknown to the client's agent, so the host answers with a reply whose type
      // byte alone is checked.
      out.message(byteArrayOf(13), blob(byteArrayOf(9)), blob(byteArrayOf(7)), ByteArray(4))
      assertEquals(5, input.answer().readByte().toInt())
    }
    // Ending the session's lifetime must remove the socket file, and the loop waits up to five
    // seconds for that.
    lifetime.terminate()
    for (i in 1..50) if (Files.exists(socket)) Thread.sleep(100)
    assertFalse(Files.exists(socket))
  }

  /** R4: when the host's agent socket can't be made, starting the forwarding fails instead of waiting for ever. */
  @Test
  fun `start fails when the agent socket can't be opened`(@TempDir dir: Path) {
    val lifetime = LifetimeDefinition()
    // The parent directory does not exist, so the socket cannot be created there.
    val forwarder = SshAgentForwarder(lifetime, clientAgent, dir.resolve("missing").resolve("agent.sock").toString())
    // The timeout turns a hang into a TimeoutCancellationException, which is not an IOException,
    // so waiting for ever also fails this assertion.
    assertThrows(IOException::class.java) { runBlocking { withTimeout(10_000) { forwarder.start() } } }
    lifetime.terminate()
  }
}
