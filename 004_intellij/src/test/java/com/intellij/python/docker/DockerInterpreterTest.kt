/*
 * Checks Docker image and Docker Compose Python interpreters through the registered target
 * factories, credential converters, SDK editors and remote process starter. setUp opens a project
 * in a temporary folder and leaves exactly one Docker server. That server's API URL is a socket
 * path in the folder where no engine answers, and its CLI is a shell script that fails version and
 * prints a fixed compose configuration. Tests that need real runs replace that server through
 * loggedEngine, which logs every CLI call for later inspection. The other tests build requests and
 * command lines directly and compare them with exact strings or with the errors the unanswered
 * engine produces.
 */
package com.intellij.python.docker

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.DockerCloudType
import com.intellij.docker.remote.DockerComposeCredentialsHolder
import com.intellij.docker.remote.DockerComposeCredentialsType
import com.intellij.docker.remote.DockerCredentialsHolder
import com.intellij.docker.remote.DockerCredentialsType
import com.intellij.docker.remote.compose.target.DockerComposeEnvironmentRequest
import com.intellij.docker.remote.run.target.DockerRemoteRequest
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.target.TargetEnvironment
import com.intellij.openapi.project.Project
import com.intellij.python.docker.compose.target.DockerComposeCredentialsToTargetConfigurationConverter
import com.intellij.remote.CredentialsType
import com.intellij.remote.RemoteConnectionCredentialsWrapper
import com.intellij.remote.RemoteCredentials
import com.intellij.remote.RemoteSdkException
import com.intellij.remote.RemoteSdkPropertiesHolder
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.remoteServer.configuration.RemoteServersManager
import com.jetbrains.python.remote.PyRemotePathMapper
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData
import com.jetbrains.python.run.PyRemoteProcessStarterManager
import com.jetbrains.python.run.PythonInterpreterTargetEnvironmentFactory
import com.jetbrains.python.run.target.ConnectionCredentialsToTargetConfigurationConverter
import com.intellij.scientific.py.tables.launch
import com.jetbrains.python.sdk.PythonSdk
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.nio.file.Files
import java.nio.file.Path

/** Y4: Docker and Docker Compose interpreters, through the registered factories, converters and process starter, on the engine stand-in or an engine that doesn't answer. */
class DockerInterpreterTest {
  @TempDir
  lateinit var dir: Path
  private lateinit var project: Project
  /**
   * The server's API URL, a unix socket under the temporary folder; error messages are matched
   * against this exact text.
   */
  private lateinit var engine: String

  /** A remote SDK's data as the Python plug-in keeps it: credentials of one kind. */
  private fun Data(type: CredentialsType<*>, credentials: Any) = PyRemoteSdkAdditionalData(".pycharm_helpers").also {
    // setCredentials takes a CredentialsType<Any>, so the wildcard type is cast unchecked; the
    // credentials passed must match the given type.
    @Suppress("UNCHECKED_CAST") it.setCredentials(type as CredentialsType<Any>, credentials)
  }

  @BeforeEach
  fun setUp() {
    project = ProjectImpl.open(dir)
    engine = "unix://" + dir.resolve("docker.sock")
    // a fake docker CLI whose engine doesn't answer (`version` fails): answers `compose ... config --format json` with one service that mounts the project at /srv/app
    val cli = dir.resolve("docker")
    // Kotlin fills in $dir, while $3 stays for the shell. A call such as docker -H <url> version
    // has version as its third argument and exits 1. Every other call prints one web service that
    // bind-mounts the temporary folder at /srv/app.
    Files.writeString(cli, "#!/bin/sh\n[ \"$3\" = version ] && exit 1\ncat <<'EOF'\n{\"services\":{\"web\":{\"image\":\"python:3.12\",\"volumes\":[{\"type\":\"bind\",\"source\":\"$dir\",\"target\":\"/srv/app\"}]}}}\nEOF\n")
    // The script must be executable before the Docker configuration can run it as its CLI.
    cli.toFile().setExecutable(true)
    val manager = RemoteServersManager.getInstance()
    // Removing every existing Docker server first leaves exactly one, named Docker, which the
    // credentials in the tests refer to by that name.
    manager.getServers(DockerCloudType.getInstance()).forEach { manager.removeServer(it) }
    manager.addServer(RemoteServer("Docker", DockerCloudType.getInstance(), DockerCloudConfiguration().apply {
      apiUrl = engine
      dockerCliPath = cli.toString()
    }))
  }

  /**
   * Sets the interpreter and helpers paths on the data before attaching it. Every SDK built here
   * therefore runs /usr/local/bin/python3 with helpers under /opt/.pycharm_helpers, and building
   * one also fills in those fields of the data passed.
   */
  private fun sdk(data: PyRemoteSdkAdditionalData) = PythonSdk("Remote Python", "/usr/local/bin/python3").also {
    data.interpreterPath = "/usr/local/bin/python3"
    data.helpersPath = "/opt/.pycharm_helpers"
    it.sdkAdditionalData = data
  }

  /** The engine stand-in behind a CLI that logs its calls to DIR/docker.log, as the Docker executable; no other Docker server. */
  private fun loggedEngine() {
    val manager = RemoteServersManager.getInstance()
    manager.getServers(DockerCloudType.getInstance()).forEach { manager.removeServer(it) }
    val cli = dir.resolve("docker-logged")
    // Kotlin fills in the log path and the absolute path of the docker script found relative to
    // the working folder. The wrapper appends its arguments to docker.log, one line per call, then
    // execs that script with the same arguments.
    Files.writeString(cli, "#!/bin/sh\necho \"$*\" >> $dir/docker.log\nexec ${Path.of("../stubs/docker-standin/docker").toAbsolutePath().normalize()} \"$@\"\n")
    cli.toFile().setExecutable(true)
    // The docker.cli system property is set here, and each test that calls this clears it in its
    // finally block so no later test sees it.
    System.setProperty("docker.cli", cli.toString())
  }

  @Test
  fun aRunStartsInTheImageOnTheEngineStandIn() {
    loggedEngine()
    try {
      // The script prints its working folder and the JETBRAINS_REMOTE_RUN variable. The expected
      // output in $dir 1 means the process ran in the project folder with that variable set to 1.
      Files.writeString(dir.resolve("hello.py"), "import os\nprint('in', os.getcwd(), os.environ.get('JETBRAINS_REMOTE_RUN'))\n")
      // The interpreter path names the image python:3.12-slim followed by the interpreter path
      // inside the container.
      val (code, out) = launch(dir, "run", "PythonConfigurationType", "--scriptName=$dir/hello.py", "--interpreterPath=docker://python:3.12-slim/usr/bin/python3")
      assertEquals(0, code, out)
      assertTrue(out.contains("in $dir 1"), out)
      // the registered container settings extension mounts the project: the script is the container's
      assertTrue(out.contains(":/usr/bin/python3 -u /opt/project/hello.py"), out)
      // the debugger's port binding is published
      val (debugCode, debugOut) = launch(dir, "debug", "PythonConfigurationType", "--scriptName=$dir/hello.py", "--interpreterPath=docker://python:3.12-slim/usr/bin/python3")
      assertEquals(0, debugCode, debugOut)
      val log = Files.readString(dir.resolve("docker.log"))
      // The regex needs the same port three times, through the \1 backreferences: as host port, as
      // container port and after pydevd.py --port. The published port is therefore the one the
      // debugger listens on.
      assertTrue(Regex(" run -i .* -p 0\\.0\\.0\\.0:(\\d+):\\1/tcp .*pydevd\\.py --port \\1 ").containsMatchIn(log), log)
      // the image's console starts in the project's mounted folder with the project on sys.path
      Files.writeString(dir.resolve("geometry.py"), "def area(w, h):\n    return w * h\n")
      // System.in is replaced with the console's input and restored in finally, even when launch
      // throws.
      val stdin = System.`in`
      System.setIn("import os, geometry\nprint(geometry.area(2, 3), os.getcwd())\n".byteInputStream())
      val (consoleCode, consoleOut) = try { launch(dir, "console", "docker://python:3.12-slim") } finally { System.setIn(stdin) }
      assertEquals(0, consoleCode, consoleOut)
      // 6 is area(2, 3). The import of geometry succeeds only with the project on sys.path, and
      // the printed folder must be the project folder.
      assertTrue(consoleOut.contains("6 $dir\n"), consoleOut)
    }
    finally {
      System.clearProperty("docker.cli")
    }
  }

  @Test
  fun aRunThroughTheDockerTargetStartsInTheImageOnTheEngineStandIn() {
    loggedEngine()
    // The targets API is enabled through the registry for this test only and reset to null in
    // finally, together with the CLI property.
    com.intellij.openapi.util.registry.Registry.get("python.use.targets.api").setValue("true")
    try {
      Files.writeString(dir.resolve("hello.py"), "import os, sys\nprint('in', os.getcwd(), sys.argv[1:])\n")
      val (code, out) = launch(dir, "run", "PythonConfigurationType", "--scriptName=hello.py", "--scriptParameters=a b",
                               "--interpreterPath=docker://python:3.12-slim/usr/bin/python3")
      assertEquals(0, code, out)
      // With a relative script name the command line keeps hello.py relative. The scriptParameters
      // string a b arrives as the separate arguments ['a', 'b'].
      assertTrue(out.contains("command line: /usr/bin/python3 hello.py a b"), out)
      assertTrue(out.contains("in $dir ['a', 'b']"), out)
      // the image target mounts the project as the process starter does
      val log = Files.readString(dir.resolve("docker.log"))
      assertTrue(log.contains(" run --rm -i -w /opt/project -v $dir:/opt/project python:3.12-slim /usr/bin/python3 hello.py a b"), log)
      // an absolute script under the project is the container's, through the project's upload root
      val (absCode, absOut) = launch(dir, "run", "PythonConfigurationType", "--scriptName=$dir/hello.py", "--interpreterPath=docker://python:3.12-slim/usr/bin/python3")
      assertEquals(0, absCode, absOut)
      // The trailing line break makes sure nothing follows the mapped script path.
      assertTrue(absOut.contains("command line: /usr/bin/python3 /opt/project/hello.py\n"), absOut)
    }
    finally {
      com.intellij.openapi.util.registry.Registry.get("python.use.targets.api").setValue(null)
      System.clearProperty("docker.cli")
    }
  }

  @Test
  fun editingAnInterpreterAsksTheRegisteredEditorOfItsKind() {
    val (code, out) = launch(dir, "editSdk", "docker://python:3.12-slim/usr/bin/python3")
    assertEquals(0, code, out)
    assertTrue(out.contains("editor: PyDockerSdkEditor\nno edit dialog; the interpreter path is chosen through PyManualFileChooser"), out)
    assertTrue(launch(dir, "editSdk", "docker-compose://[$dir/docker-compose.yml]:web/usr/bin/python3").second.contains("editor: PyDockerComposeSdkEditor"))
    // no editor is registered for SSH interpreters
    assertEquals(1, launch(dir, "editSdk", "ssh://me@127.0.0.1:22/usr/bin/python3").first)
  }

  @Test
  fun imageInterpreterBuildsDockerRunAndReportsThatNoEngineAnswers() {
    val sdk = sdk(Data(DockerCredentialsType.getInstance(), DockerCredentialsHolder("Docker", "python:3.12-slim", null)))
    val request = PythonInterpreterTargetEnvironmentFactory.findPythonTargetInterpreter(sdk, project)
    // !! fails the test if no factory accepted the SDK, and the cast fails if the image
    // credentials produced any other request type.
    val docker = request!!.targetEnvironmentRequest as DockerRemoteRequest
    assertEquals("python:3.12-slim", docker.configuration.values.pullImageConfig.tagToPull)
    assertEquals("Docker", docker.configuration.values.dockerServerName)
    // An upload root is added by hand, the way a run adds the project, so the command line must
    // carry the matching -v mount.
    docker.uploadVolumes.add(TargetEnvironment.UploadRoot(dir, TargetEnvironment.TargetPath.Persistent("/opt/project")))
    val cmd = docker.buildRunCommandLine(listOf("python3", "main.py")).commandLineString
    // endsWith skips the absolute path of the CLI script. -H carries the engine URL from setUp,
    // and --rm is part of every run built here.
    assertTrue(cmd.endsWith("docker -H $engine run --rm -v $dir:/opt/project python:3.12-slim python3 main.py"), cmd)

    // Preparing the helpers needs the engine. With nothing answering on the socket it throws a
    // ServerRuntimeException that names the engine URL.
    val e = assertThrows<com.intellij.remoteServer.util.ServerRuntimeException> { request.preparePyCharmHelpers() }
    assertTrue(e.message!!.contains("Cannot connect to the Docker engine at $engine"), e.message)

    // the legacy credentials convert to the same target
    val wrapper = (sdk.sdkAdditionalData as PyRemoteSdkAdditionalData).connectionCredentials()
    // firstNotNullOf throws if no registered converter accepts the wrapper; the first one that
    // does must produce the docker target type.
    val converted = ConnectionCredentialsToTargetConfigurationConverter.EP_NAME.extensionList.firstNotNullOf { it.tryConvert(wrapper) }
    assertEquals("docker", converted.typeId)
  }

  @Test
  fun composeInterpreterMountsTheProjectWhereTheServiceDoes() {
    val compose = dir.resolve("docker-compose.yml")
    // The service bind-mounts the compose file's own folder, which is the project folder, at
    // /srv/app.
    Files.writeString(compose, "services:\n  web:\n    image: python:3.12\n    volumes:\n      - .:/srv/app\n")
    val holder = DockerComposeCredentialsHolder("Docker", listOf(compose.toString()), "web")
    val sdk = sdk(Data(DockerComposeCredentialsType.getInstance(), holder))
    val request = PythonInterpreterTargetEnvironmentFactory.findPythonTargetInterpreter(sdk, project)!!
    val composeRequest = request.targetEnvironmentRequest as DockerComposeEnvironmentRequest
    // single() requires exactly one upload volume: the project folder mapped to the service's
    // /srv/app.
    val upload = composeRequest.uploadVolumes.single()
    assertEquals(dir, upload.localRootPath)
    assertEquals("/srv/app", upload.targetRootPathString)
    val cmd = composeRequest.buildRunCommandLine(listOf("python3", "-V")).commandLineString
    // The compose run names the compose file with -f and the service web, and mounts the project
    // where the service does.
    assertTrue(cmd.endsWith("compose -f $compose run --rm -v $dir:/srv/app web python3 -V"), cmd)
    // The converted configuration is set on new target-aware data with an empty virtualenv flavor.
    // The first factory whose isFor accepts it then builds the name from version 3.12, the
    // interpreter kind and the service name.
    assertEquals("Remote 3.12 Docker Compose (web)", DockerComposeCredentialsToTargetConfigurationConverter().tryConvert(
      RemoteConnectionCredentialsWrapper().also { it.setCredentials(DockerComposeCredentialsType.getInstance(), holder) })!!.let {
      val data = com.jetbrains.python.target.PyTargetAwareAdditionalData(com.jetbrains.python.sdk.flavors.PyFlavorAndData(
        com.jetbrains.python.sdk.flavors.PyFlavorData.Empty, com.jetbrains.python.sdk.flavors.VirtualEnvSdkFlavor.getInstance()))
      data.targetEnvironmentConfiguration = it
      PythonInterpreterTargetEnvironmentFactory.EP_NAME.extensionList.first { f -> f.isFor(it) }.getDefaultSdkName(project, data, "3.12")
    })
  }

  @Test
  fun debuggerHelperAndPathsMapIntoTheContainer() {
    val data = Data(DockerCredentialsType.getInstance(), DockerCredentialsHolder("Docker", "python:3.12", null))
    // The SDK itself is discarded: building it only sets the interpreter and helpers paths on
    // data, from which the connection below is made.
    sdk(data)
    val cmd = GeneralCommandLine("python3")
    // Parameters are grouped as a debug run groups them: the pydevd path from a local helpers
    // folder, then the script under the project.
    cmd.parametersList.addParamsGroup("Debugger").addParameters("/home/me/helpers/pydev/pydevd.py", "--port", "5678")
    cmd.parametersList.addParamsGroup("Script").addParameter("$dir/main.py")
    val mapper = PyRemotePathMapper().apply { addMapping(dir.toString(), "/opt/project", PyRemotePathMapper.PyPathMappingType.USER_DEFINED) }
    val connection = PyDockerProcessConnectionData.from(data, DockerCredentialsHolder("Docker", "python:3.12", null))
    cmd.patchCommandLineForDocker(connection, DockerSocketToLocalHostProvider.forDockerForMac(), mapper)
    com.jetbrains.python.remote.PyCommandLineStateUtil.remap(connection.interpreterPath, cmd, mapper)
    // Between them, the two calls above move the helpers path to the container's
    // /opt/.pycharm_helpers and the project file under /opt/project, keeping the order and the
    // port arguments.
    assertEquals(listOf("/opt/.pycharm_helpers/pydev/pydevd.py", "--port", "5678", "/opt/project/main.py"), cmd.parametersList.list)
  }

  @Test
  fun processStarterReportsThatNoEngineAnswers() {
    val data = Data(DockerCredentialsType.getInstance(), DockerCredentialsHolder("Docker", "python:3.12", null))
    sdk(data)
    // single() requires exactly one registered starter to accept image credentials.
    val starter = PyRemoteProcessStarterManager.EP_NAME.extensionList.single { it.supports(data) }
    val e = assertThrows<RemoteSdkException> {
      starter.startRemoteProcess(project, GeneralCommandLine("python3", "-c", "print(1)"), data, PyRemotePathMapper())
    }
    // With nothing answering on the socket, starting fails with a RemoteSdkException that says no
    // engine answers.
    assertTrue(e.message!!.contains("no engine answers"), e.message)
    // an account that no server is configured for
    val unknown = Data(DockerCredentialsType.getInstance(), DockerCredentialsHolder("Nowhere", "python:3.12", null))
    assertTrue(assertThrows<RemoteSdkException> {
      // Credentials naming a server that RemoteServersManager doesn't hold fail with that server
      // name in the message.
      starter.startRemoteProcess(project, GeneralCommandLine("python3"), unknown, PyRemotePathMapper())
    }.message!!.contains("Cannot find Docker server 'Nowhere'"))
  }
}
