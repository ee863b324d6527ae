/*
 * Exercises the helpers that turn a local Python command line into one for an SSH interpreter and
 * the parser for the socket address a remote helper prints. It also covers the registered SSH
 * target adjuster and the SSH process starter's error for an unreachable host. Paths are mapped
 * through a user mapping of /work/project to /srv/app, and ports through a forwarder defined here,
 * so everything runs in-process.
 */
package com.intellij.python.remoteInterpreter

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.target.RunConfigurationTargetEnvironmentAdjuster
import com.intellij.openapi.util.Pair
import com.intellij.remote.RemoteSdkPropertiesHolder
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshRemoteEnvironmentRequest
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshTargetEnvironmentConfiguration
import com.jetbrains.python.remote.PyRemotePathMapper
import com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider
import com.jetbrains.python.sdk.PythonSdk
import com.jetbrains.python.sdk.flavors.PyFlavorAndData
import com.jetbrains.python.sdk.flavors.PyFlavorData
import com.jetbrains.python.sdk.flavors.VirtualEnvSdkFlavor
import com.jetbrains.python.target.PyTargetAwareAdditionalData
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import com.intellij.execution.configuration.AbstractRunConfiguration
import java.nio.file.Path
import java.io.File

/** Y3: the command line a Python run gets on an SSH interpreter, and the SSH run target's adjuster (registered). No SSH server is needed. */
class SshInterpreterTest {
  @TempDir
  lateinit var dir: Path

  /**
   * Answers each local port with localhost and that port plus 1000, so a forwarded port shows in
   * the result: 41000 becomes 42000.
   */
  private val forwarder = object : PyRemoteSocketToLocalHostProvider {
    override fun getRemoteSocket(localPort: Int): Pair<String, Int> = Pair.create("localhost", localPort + 1000)
    override fun close() {}
  }

  @Test
  fun runCommandLineIsMappedToTheRemoteHost() {
    val data = RemoteSdkPropertiesHolder(".pycharm_helpers").apply {
      interpreterPath = "/usr/bin/python3"
      helpersPath = "/home/me/.pycharm_helpers"
    }
    val cmd = GeneralCommandLine("python3").withWorkDirectory(File("/work/project"))
    // Each parameter group is rewritten on its own terms; the empty Exe Options group ends up
    // holding -u.
    cmd.parametersList.addParamsGroup("Exe Options")
    cmd.parametersList.addParamsGroup("Debugger").addParameters("/ide/helpers/pydev/pydevd.py", "--port", "5678")
    cmd.parametersList.addParamsGroup("Profiler").addParameters("/ide/helpers/profiler/run_profiler.py", "41000")
    cmd.parametersList.addParamsGroup("Script").addParameters("/work/project/main.py", "--in", "/work/project/data.csv")
    val mapper = PyRemotePathMapper().apply { addMapping("/work/project", "/srv/app", PyRemotePathMapper.PyPathMappingType.USER_DEFINED) }
    PySshCommandLineStateUtil.patchCommandLineForSshSession(cmd, data, mapper, forwarder)
    // The debugger script moves from the IDE's helpers to the remote helpers path. The profiler
    // script keeps its path and only its port is forwarded. The script and its data file follow
    // the user mapping.
    assertEquals(listOf("-u", "/home/me/.pycharm_helpers/pydev/pydevd.py", "--port", "5678",
                        "/ide/helpers/profiler/run_profiler.py", "42000",
                        "/srv/app/main.py", "--in", "/srv/app/data.csv"), cmd.parametersList.list)
    assertEquals("/srv/app", cmd.workDirectory!!.path)
  }

  @Test
  fun remoteCommandLineKeepsUnmappedArgumentsAndReplacesTheInterpreter() {
    val mapper = PyRemotePathMapper().apply { addMapping("/work/project", "/srv/app", PyRemotePathMapper.PyPathMappingType.USER_DEFINED) }
    // Only the first element is replaced, by the remote interpreter. /etc/hosts lies outside every
    // mapping and passes unchanged, and a null working directory stays null. The let turns the
    // returned pair into a Kotlin Pair for destructuring.
    val (command, workDir) = PyRemoteInterpreterCommandLineUtil.buildRemoteCommandLine(
      mapper, arrayOf("/local/venv/bin/python", "/work/project/tool.py", "-v", "/etc/hosts"), null, "/opt/python/bin/python3").let { it.first to it.second }
    assertEquals(listOf("/opt/python/bin/python3", "/srv/app/tool.py", "-v", "/etc/hosts"), command.toList())
    assertNull(workDir)
  }

  @Test
  fun remoteSocketIsReadFromThePrintedAddress() {
    // The printed address is a Python tuple repr, with the host in single or double quotes; text
    // that is not such a tuple gives null.
    assertEquals(Pair.create("127.0.0.1", 40123), PySshInterpreterUtil.getSocketName("('127.0.0.1', 40123)"))
    assertEquals(Pair.create("::1", 5), PySshInterpreterUtil.getSocketName("(\"::1\", 5)"))
    assertNull(PySshInterpreterUtil.getSocketName("x"))
  }

  @Test
  fun sshTargetAdjusterPassesSudoAndPtySettingsToTheRequest() {
    val data = PyTargetAwareAdditionalData(PyFlavorAndData(PyFlavorData.Empty, VirtualEnvSdkFlavor.getInstance()))
    data.targetEnvironmentConfiguration = SshTargetEnvironmentConfiguration()
    data.isRunAsRootViaSudo = true
    val sdk = PythonSdk("Remote Python", "/usr/bin/python3").also { it.sdkAdditionalData = data }
    // single fails unless exactly one registered factory is enabled for this SSH SDK.
    val factory = RunConfigurationTargetEnvironmentAdjuster.Factory.EP_NAME.extensionList.single { it.isEnabledFor(sdk) }
    val request = SshRemoteEnvironmentRequest(data.targetEnvironmentConfiguration as SshTargetEnvironmentConfiguration)
    val configuration = object : AbstractRunConfiguration(ProjectImpl.open(dir), null, "main") {
      override fun getConfigurationEditor() = throw UnsupportedOperationException()
      override fun getState(executor: com.intellij.execution.Executor, environment: com.intellij.execution.runners.ExecutionEnvironment) = null
    }
    // The adjuster copies the SDK's sudo flag into the request and leaves PTY allocation off.
    factory.createAdjuster(sdk).adjust(request, configuration)
    assertTrue(request.runAsSudoViaRoot)
    assertFalse(request.forcedPtyAllocation)
    // An SDK without target-aware data enables no factory at all.
    assertFalse(RunConfigurationTargetEnvironmentAdjuster.Factory.EP_NAME.extensionList.any { it.isEnabledFor(PythonSdk("Local", "/usr/bin/python3")) })
  }

  @Test
  fun sshProcessStarterReportsAHostThatCannotBeReached() {
    // The test expects nothing to answer on port 1 of the loopback address, so the connection
    // attempt fails.
    val credentials = com.intellij.remote.RemoteCredentialsHolder().apply { host = "127.0.0.1"; port = 1; userName = "nobody" }
    val data = com.jetbrains.python.remote.PyRemoteSdkAdditionalData("/usr/bin/python3").also {
      it.setCredentials(com.jetbrains.plugins.remotesdk.SshCredentialsType.getInstance(), credentials)
    }.apply { interpreterPath = "/usr/bin/python3"; helpersPath = "/tmp/helpers" }
    // Exactly one registered starter must support SSH credentials.
    val starter = com.jetbrains.python.run.PyRemoteProcessStarterManager.EP_NAME.extensionList.single { it.supports(data) }
    val e = assertThrows(com.intellij.remote.RemoteSdkException::class.java) {
      starter.startRemoteProcess(ProjectImpl.open(dir), GeneralCommandLine("python3", "-c", "print(1)"), data, PyRemotePathMapper())
    }
    assertTrue(e.message!!.startsWith("Can't connect to nobody@127.0.0.1:1"), e.message)
  }
}
