/*
 * Runs a private ssh-agent on a Unix socket in a fresh temporary folder and serves agent requests
 * by forwarding them over that socket. The agent is started lazily, and started again if it has
 * died, before any ssh-add call or query. Keys are added or cleared through ssh-add, with
 * SSH_AUTH_SOCK pointing at that socket. A thread-local guard marks the connector whose ssh-add is
 * running on the current thread.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.DataInputStream
import java.io.File
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path

/** An SSH agent of the client's own, holding only the key file the user picked for the host. */
class IsolatedSshAgentConnector private constructor(
  private val askPass: AskPassSupport,
  private val agentDirectory: () -> File,
) : Connector {
  /** Lets ssh-add ask the user for a key's passphrase. */
  fun interface AskPassSupport {
    fun configure(environment: MutableMap<String, String>)
  }

  private val socket: Path = Files.createTempDirectory("isolated-ssh-agent").resolve("agent.sock")
  private var agent: Process? = null

  @Synchronized
  private fun ensureAgent(): Path {
    if (agent?.isAlive != true) {
      val local = File(agentDirectory(), "ssh-agent")
      // The agentDirectory function is asked on every start. Without an executable there,
      // ssh-agent is looked up on the PATH.
      val executable = if (local.canExecute()) local.path else "ssh-agent"
      // A leftover socket file from a dead agent would end the wait below at once.
      Files.deleteIfExists(socket)
      // -D keeps ssh-agent in the foreground, so the Process is the agent itself, and -a binds it
      // to the socket path.
      agent = ProcessBuilder(executable, "-D", "-a", socket.toString()).redirectErrorStream(true).start()
      // Polls every 20 ms for up to 5 seconds, and fails early when the agent process exits.
      val deadline = System.currentTimeMillis() + 5000
      while (!Files.exists(socket)) {
        if (System.currentTimeMillis() > deadline || agent?.isAlive != true) throw AgentProxyException("ssh-agent did not start")
        Thread.sleep(20)
      }
    }
    return socket
  }

  private fun sshAdd(vararg args: String) {
    // The previous value is restored in finally, so nested calls and failures leave the guard as
    // it was.
    val previous = guard.get()
    guard.set(this)
    try {
      val builder = ProcessBuilder(listOf("ssh-add") + args).redirectErrorStream(true)
      builder.environment()["SSH_AUTH_SOCK"] = ensureAgent().toString()
      askPass.configure(builder.environment())
      val process = builder.start()
      // Reading the output to its end keeps ssh-add from stalling on a full pipe before waitFor.
      process.inputStream.readAllBytes()
      if (process.waitFor() != 0) throw AgentProxyException("ssh-add ${args.joinToString(" ")} failed")
    }
    finally {
      guard.set(previous)
    }
  }

  fun clearKeys() = sshAdd("-D")

  fun addSshKey(file: File) = sshAdd(file.path)

  override fun getName(): String = "isolated-ssh-agent"

  override fun isAvailable(): Boolean = true

  /** Sends the request in [buffer] to the agent and puts the answer into it. */
  override fun query(buffer: Buffer) {
    SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
      channel.connect(UnixDomainSocketAddress.of(ensureAgent()))
      // Only the request's first length bytes are written; each query opens its own connection,
      // which use closes.
      channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
      val input = DataInputStream(Channels.newInputStream(channel))
      // The answer is a 4-byte big-endian length followed by that many bytes.
      val length = input.readInt()
      val answer = input.readNBytes(length)
      // The buffer is rebuilt with the length prefix and read from offset 0. For example, a 5-byte
      // answer gives 9 bytes starting 0, 0, 0, 5.
      buffer.buffer = ByteBuffer.allocate(4 + length).putInt(length).put(answer).array()
      buffer.setOffSet(0)
    }
  }

  companion object {
    private val guard = ThreadLocal<IsolatedSshAgentConnector?>()

    fun createConnector(askPass: AskPassSupport, agentDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPass, agentDirectory)

    /** Lets ssh-add ask through the IDE: SSH_ASKPASS is used when no terminal is attached. */
    fun createIdeaAskPassSupport(): AskPassSupport = AskPassSupport { env -> env["SSH_ASKPASS_REQUIRE"] = "prefer" }

    /** The connector whose own ssh-add runs on this thread; requests that it makes are not answered again. */
    fun guard(): IsolatedSshAgentConnector? = guard.get()
  }
}

/** Where the SSH agent binaries are: Git for Windows' usr/bin on Windows, else the folder of ssh-agent on the PATH. */
object MsysSshAgentBinariesLocator {
  val msysSshAgentDirectory: Path
    get() {
      val windows = System.getProperty("os.name").startsWith("Windows")
      val name = if (windows) "ssh-agent.exe" else "ssh-agent"
      if (windows) {
        val git = Path.of(System.getenv("ProgramFiles") ?: "C:\\Program Files", "Git", "usr", "bin")
        if (Files.exists(git.resolve(name))) return git
      }
      // When no PATH entry holds the binary, /usr/bin is returned without checking it.
      return (System.getenv("PATH") ?: "").split(File.pathSeparator).map { Path.of(it) }
               .firstOrNull { Files.isExecutable(it.resolve(name)) } ?: Path.of("/usr/bin")
    }
}
