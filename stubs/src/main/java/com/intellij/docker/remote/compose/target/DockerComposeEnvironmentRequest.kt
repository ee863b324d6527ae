// Stand-in for the Docker plug-in (host, not rebuilt): a run-target request for a Compose service; it builds the docker compose command line.
package com.intellij.docker.remote.compose.target

import com.intellij.docker.compose.service.commands.SharedVolume
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.TargetPlatform

class DockerComposeEnvironmentRequest(val dockerRuntime: RemoteDockerRuntime, private val composeConfiguration: DockerComposeTargetEnvironmentConfiguration) : TargetEnvironmentRequest() {
  override fun getConfiguration(): DockerComposeTargetEnvironmentConfiguration = composeConfiguration
  var sharedVolume: SharedVolume? = null
  val configurationFiles: List<String> get() = composeConfiguration.configurationFiles
  val serviceName: String? get() = composeConfiguration.serviceName
  override fun getTargetPlatform(): TargetPlatform = TargetPlatform.LINUX

  /** docker compose -f FILE... run --rm [-v upload volumes] [--volume shared] SERVICE COMMAND. */
  @JvmOverloads
  fun buildRunCommandLine(command: List<String>, options: List<String> = emptyList()): GeneralCommandLine {
    val args = mutableListOf("compose")
    composeConfiguration.configurationFiles.forEach { args += listOf("-f", it) }
    composeConfiguration.envsData.environmentFile?.let { args += listOf("--env-file", it) }
    args += listOf("run", "--rm")
    args += options
    uploadVolumes.forEach { args += listOf("-v", "${it.localRootPath}:${it.targetRootPathString}") }
    sharedVolume?.let { args += listOf("-v", it.toCliOption()) }
    args += checkNotNull(serviceName) { "No Compose service" }
    args += command
    return dockerRuntime.cli(*args.toTypedArray())
  }

  /** Needs the engine: reports that none answers. Its processes run in a new container of the service. */
  override fun prepareEnvironment(): TargetEnvironment {
    try { dockerRuntime.checkEngine() } catch (e: com.intellij.remoteServer.util.ServerRuntimeException) { throw IllegalStateException(e.message, e) }
    return object : TargetEnvironment.Local(this) {
      override fun createProcess(commandLine: GeneralCommandLine): Process =
        buildRunCommandLine(commandLine.getCommandLineList(null), com.intellij.docker.remote.run.target.DockerRemoteRequest.runOptions(commandLine)).createProcess()
    }
  }
}
