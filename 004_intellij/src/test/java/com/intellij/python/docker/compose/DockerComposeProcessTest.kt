/*
 * Checks how Docker Compose and Docker image interpreters start processes, consoles and debug
 * sessions through their registered extensions when no Docker engine answers. setUp leaves a
 * single server named Docker whose API URL is a socket under the temporary folder. Every start
 * must fail with an error naming that URL somewhere in its cause chain. The tests then inspect how
 * the command line was rewritten before the failure. DebugRun builds a real run-configuration
 * state with a runner that does nothing and records the command line the state generated.
 */
package com.intellij.python.docker.compose

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.DockerCloudType
import com.intellij.docker.agent.settings.DockerVolumeBindingImpl
import com.intellij.docker.remote.DockerComposeCredentialsHolder
import com.intellij.docker.remote.DockerComposeCredentialsType
import com.intellij.docker.remote.DockerContainerSettings
import com.intellij.docker.remote.DockerCredentialsHolder
import com.intellij.docker.remote.DockerCredentialsType
import com.intellij.execution.ExecutionException
import com.intellij.execution.configurations.ConfigurationTypeUtil
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ProgramRunner
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.python.docker.compose.debugger.PyDockerComposeDebugSessionFactory
import com.intellij.python.docker.debugger.PyDockerDebugSessionFactory
import com.intellij.remote.CredentialsType
import com.intellij.remote.RemoteConnectionCredentialsWrapper
import com.intellij.remote.RemoteCredentials
import com.intellij.remote.RemoteSdkException
import com.intellij.remote.RemoteSdkPropertiesHolder
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.remoteServer.configuration.RemoteServersManager
import com.jetbrains.python.console.PythonConsoleRemoteProcessCreator
import com.jetbrains.python.debugger.PyDebugSessionFactory
import com.jetbrains.python.remote.PyRemotePathMapper
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData
import com.jetbrains.python.run.PyRemoteProcessStarterManager
import com.jetbrains.python.run.PythonRunConfiguration
import com.jetbrains.python.run.PythonCommandLineState
import com.jetbrains.python.sdk.PythonSdk
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.nio.file.Files
import java.nio.file.Path

/** Y4: process start, console and debugger of Docker Compose interpreters through their registrations. No engine runs here: each reaches it and reports so. */
class DockerComposeProcessTest {
  @TempDir
  lateinit var dir: Path
  private lateinit var project: Project
  private lateinit var engine: String

  private fun Data(type: CredentialsType<*>, credentials: Any) = PyRemoteSdkAdditionalData(".pycharm_helpers").also {
    @Suppress("UNCHECKED_CAST") it.setCredentials(type as CredentialsType<Any>, credentials)
  }

  @BeforeEach
  fun setUp() {
    project = ProjectImpl.open(dir)
    engine = "unix://" + dir.resolve("docker.sock")
    val manager = RemoteServersManager.getInstance()
    manager.getServers(DockerCloudType.getInstance()).forEach { manager.removeServer(it) }
    manager.addServer(RemoteServer("Docker", DockerCloudType.getInstance(), DockerCloudConfiguration().apply { apiUrl = engine }))
  }

  /**
   * Writes a one-service compose file and returns compose credentials for service web on server
   * Docker, with the interpreter and helpers paths an SDK would carry.
   */
  private fun composeData(): PyRemoteSdkAdditionalData {
    val compose = dir.resolve("docker-compose.yml")
    Files.writeString(compose, "services:\n  web:\n    image: python:3.12\n")
    return Data(DockerComposeCredentialsType.getInstance(), DockerComposeCredentialsHolder("Docker", listOf(compose.toString()), "web")).apply {
      interpreterPath = "/usr/local/bin/python3"
      helpersPath = "/opt/.pycharm_helpers"
    }
  }

  private fun sdk(data: PyRemoteSdkAdditionalData): Sdk = PythonSdk("Remote Python", "/usr/local/bin/python3").also { it.sdkAdditionalData = data }

  /**
   * Walks the whole cause chain because the engine error can sit under wrapping exceptions; a null
   * message counts as empty. On failure the outer exception's text is shown.
   */
  private fun assertNoEngine(e: Throwable) = assertTrue(generateSequence(e) { it.cause }.any { it.message.orEmpty().contains("Cannot connect to the Docker engine at $engine") }, e.toString())

  @Test
  fun composeProcessesStartThroughTheRegisteredStarterAndNeedTheEngine() {
    val data = composeData()
    // first, not single: several starters may accept the data, and the compose starter must be the
    // first of them.
    val starter = PyRemoteProcessStarterManager.EP_NAME.extensionList.first { it.supports(data) }
    assertInstanceOf(DockerComposeProcessStarterManager::class.java, starter)
    val cmd = GeneralCommandLine("/usr/local/bin/python3").withWorkDirectory(dir.toFile())
    // The Exe Options group is created empty ahead of Script. After the start the list must read
    // -u and then the script, so -u lands before the script.
    cmd.parametersList.addParamsGroup("Exe Options")
    cmd.parametersList.addParamsGroup("Script").addParameter("$dir/main.py")
    val mapper = PyRemotePathMapper().apply { addMapping(dir.toString(), "/srv/app", PyRemotePathMapper.PyPathMappingType.USER_DEFINED) }
    assertNoEngine(assertThrows<RemoteSdkException> { starter.startRemoteProcess(project, cmd, data, mapper) })
    // the command line was made the container's before the engine was asked: unbuffered, paths and folder mapped
    assertEquals(listOf("-u", "/srv/app/main.py"), cmd.parametersList.list)
    // The working folder dir is mapped to /srv/app through the same mapper that maps the script.
    assertEquals("/srv/app", cmd.workDirectory!!.path)
    // The lower-level executeRemoteProcess, given a plain argument array, also reaches for the
    // engine and fails the same way.
    assertNoEngine(assertThrows<RemoteSdkException> {
      (starter as DockerComposeProcessStarterManager).executeRemoteProcess(project, arrayOf("/usr/local/bin/python3", "-V"), null, data, mapper)
    })
  }

  @Test
  fun consoleCreatorsAreRegisteredPerCredentialsKindAndStartTheScriptInServerMode() {
    // find is keyed by credentials type, so image credentials must yield the creator with this
    // simple class name.
    assertEquals("PythonConsoleDockerProcessCreator",
                 PythonConsoleRemoteProcessCreator.find(DockerCredentialsType.getInstance())!!.javaClass.simpleName)
    // The cast gives the creator the compose holder type, so createRemoteConsoleProcess accepts
    // the holder taken from the data.
    @Suppress("UNCHECKED_CAST")
    val creator = PythonConsoleRemoteProcessCreator.find(DockerComposeCredentialsType.getInstance()) as PythonConsoleRemoteProcessCreator<DockerComposeCredentialsHolder>
    val data = composeData()
    val cmd = GeneralCommandLine("/usr/local/bin/python3", "/home/me/helpers/pydev/pydevconsole.py")
    val e = assertThrows<ExecutionException> {
      creator.createRemoteConsoleProcess(cmd, PyRemotePathMapper(), project, data, "pydev/pydevconsole.py",
                                         data.connectionCredentials().credentials as DockerComposeCredentialsHolder)
    }
    assertNoEngine(e)
    // The command line was extended before the engine was asked: after the first parameter come
    // --mode=server and a --port option with a number.
    assertEquals("--mode=server", cmd.parametersList[1])
    assertTrue(cmd.parametersList[2].matches(Regex("--port=\\d+")), cmd.parametersList.list.toString())
  }

  /** A run configuration's state on the interpreter, as the debug runner gets it; [started] is the command line it made. */
  private inner class DebugRun(private val interpreter: Sdk) {
    /**
     * Set by generateCommandLine below whenever the state builds a command line; it stays null
     * until a session is attempted.
     */
    var started: GeneralCommandLine? = null
    val environment: ExecutionEnvironment
    val state: PythonCommandLineState

    init {
      Files.writeString(dir.resolve("main.py"), "print('hi')\n")
      val factory = ConfigurationTypeUtil.findConfigurationType("PythonConfigurationType")!!.configurationFactories[0]
      val configuration = factory.createConfiguration(null, factory.createTemplateConfiguration(project)) as PythonRunConfiguration
      configuration.interpreterPath = "/usr/local/bin/python3"
      configuration.workingDirectory = dir.toString()
      // A runner that accepts any executor and does nothing, supplied because ExecutionEnvironment
      // takes one.
      val runner = object : ProgramRunner<com.intellij.execution.configurations.RunnerSettings> {
        override fun getRunnerId() = "test"
        override fun canRun(executorId: String, profile: com.intellij.execution.configurations.RunProfile) = true
        override fun execute(environment: ExecutionEnvironment) {}
      }
      environment = ExecutionEnvironment(DefaultDebugExecutor.getDebugExecutorInstance(), runner, configuration, project)
      // The SDK and the script parameters are overridden, so the generated command runs the given
      // interpreter on main.py in the temporary folder.
      state = object : PythonCommandLineState(configuration, environment) {
        override fun getSdk(): Sdk = interpreter
        override fun buildCommandLineParameters(commandLine: GeneralCommandLine) {
          commandLine.parametersList.getParamsGroup(GROUP_SCRIPT)!!.addParameter("$dir/main.py")
        }
        override fun generateCommandLine(vararg patchers: com.jetbrains.python.run.CommandLinePatcher?): GeneralCommandLine =
          super.generateCommandLine(*patchers).also { started = it }
      }
    }

    /** The debugger's port: pydevd (the helpers copy in the container) listens on it, with --file before the script. */
    fun debuggerPort(): Int {
      // Indices are read relative to --port: pydevd.py in the container's helpers just before it,
      // the port just after, then --file, and the script last.
      val params = started!!.parametersList.list
      assertEquals("/opt/.pycharm_helpers/pydev/pydevd.py", params[params.indexOf("--port") - 1], params.toString())
      assertEquals("--file", params[params.indexOf("--port") + 2])
      assertTrue(params.last().endsWith("main.py"), params.toString())
      // The port must fall in 50000 to 59999. It is returned so callers can compare it with the
      // published bindings.
      return params[params.indexOf("--port") + 1].toInt().also { assertTrue(it in 50_000..59_999) }
    }
  }

  @Test
  fun debugSessionsRunTheDebuggerInTheContainerOfTheirKind() {
    val composeSdk = sdk(composeData())
    val imageSdk = sdk(Data(DockerCredentialsType.getInstance(), DockerCredentialsHolder("Docker", "python:3.12", null)).apply {
      interpreterPath = "/usr/local/bin/python3"
      helpersPath = "/opt/.pycharm_helpers"
    })
    assertInstanceOf(PyDockerComposeDebugSessionFactory::class.java, PyDebugSessionFactory.findExtension(composeSdk))
    assertInstanceOf(PyDockerDebugSessionFactory::class.java, PyDebugSessionFactory.findExtension(imageSdk))
    // A plain local SDK has no Docker credentials, so no debug session factory claims it.
    assertNull(PyDebugSessionFactory.findExtension(PythonSdk("Python", "/usr/bin/python3")))

    val compose = DebugRun(composeSdk)
    // createSession fails at the engine, but by then the command line has been generated, so
    // debuggerPort can still read it.
    assertNoEngine(assertThrows<ExecutionException> { PyDebugSessionFactory.findExtension(composeSdk)!!.createSession(compose.state, compose.environment) })
    compose.debuggerPort()
    // the working folder mapped through the registered path-mapping provider (the project at the credentials' remote project path)
    assertEquals("/opt/project", compose.started!!.workDirectory!!.path)

    // the image's run starts through the registered Docker starter, the port published beside the project mount
    val image = DebugRun(imageSdk)
    assertNoEngine(assertThrows<ExecutionException> { PyDebugSessionFactory.findExtension(imageSdk)!!.createSession(image.state, image.environment) })
    val port = image.debuggerPort()
    // The container settings travel on the command line as user data under
    // DockerContainerSettings.KEY.
    val settings = image.started!!.getUserData(DockerContainerSettings.KEY)!!
    assertEquals(listOf("0.0.0.0:$port:$port/tcp"), settings.portBindings.map { it.toCliOption() })
    assertEquals(listOf("$dir:/opt/project"), settings.volumeBindings.map { it.toCliOption() })
  }

  @Test
  fun repeatedContainerPathsKeepTheirFirstBinding() {
    // Each binding is built with the container path first, then the host path, then the read-only
    // flag: /app from /a, /app again from /b, and read-only /data from /c.
    val bindings = arrayOf(DockerVolumeBindingImpl("/app", "/a", false), DockerVolumeBindingImpl("/app", "/b", false), DockerVolumeBindingImpl("/data", "/c", true))
    // The second /app binding is dropped because the first binding for a container path wins.
    // toCliOption prints host:container and appends :ro for the read-only binding.
    assertEquals(listOf("/a:/app", "/c:/data:ro"), PyDockerComposeProcessUtil.removeRepeatedContainerPaths(bindings).map { it.toCliOption() })
  }
}
