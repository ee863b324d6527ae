/*
 * Opens a Python console on an SSH interpreter through the console creator registered for SSH
 * credentials, against a fresh sshd on the loopback address. The credentials point at the sshd's
 * port and client key. The SDK data carries those credentials plus remote interpreter and helper
 * paths. The creator starts the console backend remotely and returns a process whose communication
 * object runs and evaluates code. The test checks output, a value, and server mode, then always
 * closes the communication and destroys the process.
 */
package com.intellij.python.remoteInterpreter.console

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.python.remoteInterpreter.LocalSshd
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
import java.nio.file.Files
import java.nio.file.Path

/** Y3: a Python console on an SSH interpreter, through the registered console creator, against an sshd of this test's own on the loopback address. */
class SshConsoleTest {
  @TempDir
  lateinit var dir: Path
  /**
   * Nullable, so `stopSshd` does nothing if the test failed before the daemon was started.
   */
  private var sshd: LocalSshd? = null

  @AfterEach
  fun stopSshd() {
    // Runs after every test, so the daemon from one test never outlives it.
    sshd?.close()
  }

  @Test
  fun consoleRunsOnTheRemoteInterpreterAndAnswersThroughTheTunnel() {
    // The daemon is stored in the field before any assertion, so `@AfterEach` can always close it.
    val sshd = LocalSshd(Files.createDirectories(dir.resolve("sshd"))).also { this.sshd = it }
    val port = sshd.port
    val credentials = RemoteCredentialsHolder().apply {
      host = "127.0.0.1"; this.port = port; userName = System.getProperty("user.name")
      // The key-pair login uses the client key that `LocalSshd` keeps in its folder.
      authType = AuthType.KEY_PAIR; privateKeyFile = sshd.dir.resolve("client").toString()
    }
    // The helpers folder is a path on the remote side. With a loopback host, it is also a folder
    // under this test's temp dir.
    val remoteHelpers = dir.resolve("remote-helpers").toString()
    val data = PyRemoteSdkAdditionalData("/usr/bin/python3").also { it.setCredentials(SshCredentialsType.getInstance(), credentials) }.apply { interpreterPath = "/usr/bin/python3"; helpersPath = remoteHelpers }
    // the console backend and its table modules, unpacked here and uploaded to the remote helpers folder before the start
    for (helper in listOf("pydev/pydevconsole_standin.py", "pydev/_pydevd_bundle/tables/pydevd_tables.py")) PythonHelpersLocator.findPathInHelpers(helper)

    @Suppress("UNCHECKED_CAST")
    val creator = PythonConsoleRemoteProcessCreator.find(SshCredentialsType.getInstance()) as PythonConsoleRemoteProcessCreator<Any>
    // Confirms that the SSH credential type resolves to the SSH-specific creator and not to some
    // other registered one.
    assertInstanceOf(PythonConsoleSshProcessCreator::class.java, creator)
    // The script path is built under `remoteHelpers`, matching `helpersPath` in the SDK data.
    val cmd = GeneralCommandLine("/usr/bin/python3", "$remoteHelpers/pydev/pydevconsole_standin.py")
    val console = creator.createRemoteConsoleProcess(cmd, PyRemotePathMapper(), ProjectImpl.open(dir), data, "pydev/pydevconsole_standin.py", credentials)
    try {
      val communication = console.pydevConsoleCommunication
      // `execCode` returns the printed output with its newline. `evaluate` returns the bare value
      // "42".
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
