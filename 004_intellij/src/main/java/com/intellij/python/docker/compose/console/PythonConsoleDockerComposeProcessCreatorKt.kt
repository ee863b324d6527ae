/*
 * Runs a prepared command line as a one-off container of a Docker Compose service and returns the
 * handler of the started process. Before running, it adds unbuffered interpreter options and
 * patches the command for Docker. It then remaps local paths and the work directory to container
 * paths, and flattens the result into a remote command paired with its working directory. It
 * copies the environment with Python output unbuffered and hands everything to the compose run
 * command. Docker-side errors are converted through DockerUtil.
 */
@file:JvmName("PythonConsoleDockerComposeProcessCreatorKt")

package com.intellij.python.docker.compose.console

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.compose.beans.DockerComposePort
import com.intellij.docker.compose.service.DockerComposeServiceClient
import com.intellij.docker.compose.service.commands.SharedVolume
import com.intellij.docker.remote.run.runtime.DockerUtil
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime
import com.intellij.docker.remoteRunRuntime.WrappedInternalServerErrorException
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.process.BaseOSProcessHandler
import com.intellij.openapi.project.Project
import com.intellij.python.docker.patchCommandLineForDocker
import com.intellij.python.docker.PyDockerProcessUtil
import com.intellij.python.docker.compose.PyDockerComposeProcessUtil
import com.intellij.python.remoteInterpreter.PyRemoteInterpreterCommandLineUtil
import com.intellij.remoteServer.util.ServerRuntimeException
import com.intellij.util.ArrayUtil
import com.jetbrains.python.remote.PyCommandLineStateUtil
import com.jetbrains.python.remote.PyRemotePathMapper
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase
import com.jetbrains.python.remote.PythonRemoteInterpreterManager
import com.jetbrains.python.sdk.PythonEnvUtil
import java.io.IOException

internal fun startDockerComposeProcess(project: Project,
                                    commandLine: GeneralCommandLine,
                                    sdkAdditionalData: PyRemoteSdkAdditionalDataBase,
                                    pathMapper: PyRemotePathMapper,
                                    portBindings: List<DockerComposePort>): BaseOSProcessHandler {
  val data = PyDockerProcessUtil.getPyDockerComposeProcessConnectionData(sdkAdditionalData)


  // The unbuffered option is added only when the command line has an "Exe Options" group;
  // otherwise the parameters stay as they are.
  val exeGroup = commandLine.parametersList.getParamsGroup("Exe Options")
  if (exeGroup != null) {
    PythonRemoteInterpreterManager.addUnbuffered(exeGroup)
  }
  
  commandLine.patchCommandLineForDocker(data, data.pyRemoteSocketToLocalHostProvider, pathMapper)
  // Remapping runs after Docker patching, so the paths that patching adds are mapped to the
  // container too.
  PyCommandLineStateUtil.remap(data.interpreterPath, commandLine, pathMapper)

  // A null work directory stays null; a set one is converted to its remote path.
  val oldWorkDir = commandLine.workDirectory
  if (oldWorkDir != null) {
    commandLine.setWorkDirectory(pathMapper.convertToRemote(oldWorkDir.path))
  }

  
  // The command is flattened only after all patching and remapping, so the container runs the
  // final form.
  val command: Array<String?> = ArrayUtil.toStringArray(commandLine.getCommandLineList(null))

  val workingDir = commandLine.workDirectory?.path
  val volumeBinds = PyDockerComposeProcessUtil.setupVolumeBinds(project, null)

  // The result is a pair: the full command array and the working directory, which the run command
  // uses separately.
  val commandWithWorkingDir = PyRemoteInterpreterCommandLineUtil.buildRemoteCommandLine(pathMapper, command, workingDir, data.interpreterPath)


  // The environment is copied here, so setting the unbuffered variable doesn't change the command
  // line's own map.
  val environment = commandLine.environment.toMutableMap()
  PythonEnvUtil.setPythonUnbuffered(environment)

  try {
    val account: DockerCloudConfiguration = data.account
    val dockerRuntime = RemoteDockerRuntime.create(account, project)
    val helpersSharedVolume: SharedVolume = PyDockerProcessUtil.getPyCharmHelpersSharedVolume(dockerRuntime)

    val serviceClient = DockerComposeServiceClient.getInstance(dockerRuntime)
    val runCmd = serviceClient.runServiceCmd()
      .withConfigurationPath(data.composeFilePaths)
      .withEnvs(data.envs)
      .withServiceName(data.composeServiceName)
      .withEnvironment(environment)

    // The container gets the helpers volume, the published ports and the volume binds with
    // repeated container paths removed. Dependencies are not skipped, and the container is removed
    // after it exits.
    return runCmd
      .withCommand(*commandWithWorkingDir.first)
      .withWorkingDir(commandWithWorkingDir.second)
      .withSharedVolume(helpersSharedVolume)
      .withPublishPorts(portBindings)
      .withVolumes(PyDockerComposeProcessUtil.removeRepeatedContainerPaths(volumeBinds.build()))
      .withNoDeps(false)
      .withRemove(true)
      .execute()
  }
  catch (e: WrappedInternalServerErrorException) {
    // Each caught Docker or remote-server error is rethrown in the form DockerUtil returns.
    throw DockerUtil.propagateInternalServerErrorException(e)
  }
  catch (e: ServerRuntimeException) {
    throw DockerUtil.propagateRemoteSdkException(e)
  }
  catch (e: IOException) {
    throw DockerUtil.propagateRemoteSdkException(e)
  }

}
