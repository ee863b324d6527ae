package com.intellij.python.remoteInterpreter.console

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.remote.AuthType
import com.intellij.remote.RemoteConnectionCredentialsWrapper
import com.intellij.remote.RemoteCredentialsHolder
import com.intellij.remote.RemoteSdkPropertiesHolder
import com.jetbrains.plugins.remotesdk.SshCredentialsType
import com.jetbrains.python.PythonHelpersLocator
import com.jetbrains.python.console.PythonConsoleRemoteProcessCreator
import com.jetbrains.python.remote.PyRemotePathMapper
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path

/** Y3: a Python console on an SSH interpreter, through the registered console creator, against an sshd of this test's own on the loopback address. */
class SshConsoleTest {
  @TempDir
  lateinit var dir: Path
  private var sshd: Process? = null

  @AfterEach
  fun stopSshd() {
    sshd?.destroy()
  }

  private fun run(vararg command: String) = assertEquals(0, ProcessBuilder(*command).inheritIO().start().waitFor(), command.joinToString(" "))

  /** sshd on a free loopback port, accepting this user's new key only. */
  private fun startSshd(): Int {
    val port = ServerSocket(0).use { it.localPort }
    run("ssh-keygen", "-q", "-t", "ed25519", "-N", "", "-f", "$dir/host_key")
    run("ssh-keygen", "-q", "-t", "ed25519", "-N", "", "-f", "$dir/id")
    Files.copy(dir.resolve("id.pub"), dir.resolve("authorized_keys"))
    ProcessBuilder("ssh-keygen", "-R", "[127.0.0.1]:$port").start().waitFor()
    Files.createDirectories(Path.of("/run/sshd"))
    Files.writeString(dir.resolve("sshd_config"), """
      Port $port
      ListenAddress 127.0.0.1
      HostKey $dir/host_key
      AuthorizedKeysFile $dir/authorized_keys
      PidFile $dir/sshd.pid
      StrictModes no
      PasswordAuthentication no
      KbdInteractiveAuthentication no
      PermitRootLogin prohibit-password
      UsePAM no
    """.trimIndent() + "\n")
    sshd = ProcessBuilder("/usr/sbin/sshd", "-D", "-e", "-f", "$dir/sshd_config").redirectErrorStream(true)
      .redirectOutput(dir.resolve("sshd.log").toFile()).start()
    repeat(50) { if (runCatching { java.net.Socket("127.0.0.1", port).close() }.isSuccess) return port; Thread.sleep(100) }
    fail<Unit>("sshd did not start: " + Files.readString(dir.resolve("sshd.log")))
    return port
  }

  @Test
  fun consoleRunsOnTheRemoteInterpreterAndAnswersThroughTheTunnel() {
    val port = startSshd()
    val credentials = RemoteCredentialsHolder().apply {
      host = "127.0.0.1"; this.port = port; userName = System.getProperty("user.name")
      authType = AuthType.KEY_PAIR; privateKeyFile = "$dir/id"
    }
    val remoteHelpers = dir.resolve("remote-helpers").toString()
    val data = PyRemoteSdkAdditionalData("/usr/bin/python3").also { it.setCredentials(SshCredentialsType.getInstance(), credentials) }.apply { interpreterPath = "/usr/bin/python3"; helpersPath = remoteHelpers }
    // the console backend and its table modules, unpacked here and uploaded to the remote helpers folder before the start
    for (helper in listOf("pydev/pydevconsole_standin.py", "pydev/_pydevd_bundle/tables/pydevd_tables.py")) PythonHelpersLocator.findPathInHelpers(helper)

    @Suppress("UNCHECKED_CAST")
    val creator = PythonConsoleRemoteProcessCreator.find(SshCredentialsType.getInstance()) as PythonConsoleRemoteProcessCreator<Any>
    assertInstanceOf(PythonConsoleSshProcessCreator::class.java, creator)
    val cmd = GeneralCommandLine("/usr/bin/python3", "$remoteHelpers/pydev/pydevconsole_standin.py")
    val console = creator.createRemoteConsoleProcess(cmd, PyRemotePathMapper(), ProjectImpl.open(dir), data, "pydev/pydevconsole_standin.py", credentials)
    try {
      val communication = console.pydevConsoleCommunication
      assertEquals("42\n", communication.execCode("x = 6 * 7\nprint(x)"))
      assertEquals("42", communication.evaluate("x", false, false).value)
      assertTrue(console.commandLine.contains("--mode=server"), console.commandLine)
    }
    finally {
      console.pydevConsoleCommunication.close()
      console.process.destroy()
    }
  }
}
