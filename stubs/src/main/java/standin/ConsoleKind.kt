// Stand-in host machinery (not rebuilt): the Python console on a remote interpreter, as the host's console action starts it
// (./run -p DIR console ssh://USER@HOST:PORT | docker://IMAGE | compose://FILE#SERVICE [--key=FILE] [--python=PATH] [--helpers=PATH] [--engine=URL]):
// makes the interpreter's SDK data, starts the console through the registered creator of its credentials kind in the folder that the registered
// console runner factory gives (with the interpreter's path mappings, as a run), runs the factory's first lines, then each line of stdin and prints its output.
package standin

import com.intellij.docker.remote.DockerComposeCredentialsHolder
import com.intellij.docker.remote.DockerComposeCredentialsType
import com.intellij.docker.remote.DockerCredentialsHolder
import com.intellij.docker.remote.DockerCredentialsType
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.remote.AuthType
import com.intellij.remote.CredentialsType
import com.intellij.remote.RemoteConnectionCredentialsWrapper
import com.intellij.remote.RemoteCredentials
import com.intellij.remote.RemoteCredentialsHolder
import com.intellij.remote.RemoteSdkPropertiesHolder
import com.jetbrains.plugins.remotesdk.SshCredentialsType
import com.jetbrains.python.PythonHelpersLocator
import com.jetbrains.python.console.PydevConsoleRunnerFactory
import com.jetbrains.python.console.PythonConsoleRemoteProcessCreator
import com.jetbrains.python.remote.PyRemotePathMapper
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData
import com.jetbrains.python.remote.PythonRemoteInterpreterManager
import com.jetbrains.python.sdk.legacy.PythonSdkUtil
import java.net.URI
import java.nio.file.Path

class ConsoleKind : LaunchKind {
  /** A remote interpreter's data as the Python plug-in keeps it: credentials of one kind, interpreter and helpers paths. */
  private fun RemoteData(type: CredentialsType<*>, credentials: Any) = PyRemoteSdkAdditionalData("/usr/bin/python3").also {
    @Suppress("UNCHECKED_CAST") it.setCredentials(type as CredentialsType<Any>, credentials)
  }

  override fun launch(project: ProjectImpl, id: String, args: List<String>): Int {
    val options = args.filter { it.startsWith("--") }.associate { it.removePrefix("--").substringBefore('=') to it.substringAfter('=', "") }
    val uri = URI(id)
    val (type, credentials) = when (uri.scheme) {
      "ssh" -> SshCredentialsType.getInstance() to RemoteCredentialsHolder().apply {
        host = uri.host; port = if (uri.port > 0) uri.port else 22; userName = uri.userInfo ?: System.getProperty("user.name")
        options["key"]?.let { authType = AuthType.KEY_PAIR; privateKeyFile = it }
      }
      "docker" -> DockerCredentialsType.getInstance() to DockerCredentialsHolder(PythonSdkUtil.dockerServer(options["engine"]), uri.schemeSpecificPart.removePrefix("//"), null)
      "compose" -> DockerComposeCredentialsType.getInstance() to DockerComposeCredentialsHolder(PythonSdkUtil.dockerServer(options["engine"]), listOf(uri.path), uri.fragment)
      else -> return 2.also { System.err.println("usage: console ssh://USER@HOST:PORT|docker://IMAGE|compose://FILE#SERVICE [--key=FILE] [--python=PATH] [--helpers=PATH] [--engine=URL]") }
    }
    val data = RemoteData(type, credentials).apply {
      interpreterPath = options["python"] ?: "/usr/bin/python3"
      // an image's or service's helpers are in the helpers container's volume
      helpersPath = options["helpers"] ?: if (uri.scheme == "ssh") "/tmp/.pycharm_helpers" else PythonSdkUtil.DOCKER_HELPERS
    }
    @Suppress("UNCHECKED_CAST")
    val creator = PythonConsoleRemoteProcessCreator.find(type) as PythonConsoleRemoteProcessCreator<Any>?
                  ?: return 2.also { System.err.println("no console creator is registered for ${type.name}") }
    // the console backend and its table modules, unpacked here: the helpers that reach the interpreter
    for (helper in listOf("pydev/pydevconsole_standin.py", "pydev/_pydevd_bundle/tables/pydevd_tables.py")) PythonHelpersLocator.findPathInHelpers(helper)
    val parameters = (ApplicationManager.getApplication().getService(PydevConsoleRunnerFactory::class.java) ?: PydevConsoleRunnerFactory())
      .createConsoleParametersFor(project, null) as PydevConsoleRunnerFactory.TargetedConsoleParameters
    val cmd = GeneralCommandLine(data.interpreterPath, "${data.helpersPath}/pydev/pydevconsole_standin.py")
      .withWorkDirectory(parameters.workingDirFunction?.apply(TargetEnvironment.LOCAL))
    val mapper = PythonRemoteInterpreterManager.appendBasicMappings(project, PyRemotePathMapper(), data)
    val console = try {
      creator.createRemoteConsoleProcess(cmd, mapper, project, data, "pydev/pydevconsole_standin.py", credentials)
    }
    catch (e: Exception) {
      System.err.println("Cannot start the console: ${e.message}")
      return 1
    }
    println("Python console (${creator.javaClass.simpleName}): ${console.commandLine}")
    val communication = console.pydevConsoleCommunication
    // the console's target as its process start mapped it (each path mapping an upload root), for the setup script's project root
    val target = TargetEnvironment.Local(TargetEnvironmentRequest().apply {
      mapper.pathMappings.forEach { uploadVolumes += TargetEnvironment.UploadRoot(Path.of(it.localRoot), TargetEnvironment.TargetPath.Persistent(it.remoteRoot)) }
    })
    try {
      print(communication.execCode(parameters.setupScript.apply(target)))
      generateSequence(::readLine).forEach { line ->
        try { print(communication.execCode(line)) } catch (e: Exception) { println("Error: ${e.message}") }
      }
    }
    finally {
      communication.close()
      console.process.destroy()
    }
    return 0
  }
}
