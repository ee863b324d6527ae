/*
 * Starts a Python console inside a Docker Compose service and connects the IDE to it over a
 * socket. It picks a free local port and puts the console script into server mode on that port. It
 * then copies the command line with the runner path rewritten into the helpers directory, and
 * passes it to startDockerComposeProcess with that port published. Once the process runs, it waits
 * for the console server to come up before the client connects, and it wraps any failure on that
 * path in ExecutionException.
 */
package com.intellij.python.docker.compose.console

import com.intellij.docker.agent.compose.beans.DockerComposePort
import com.intellij.docker.remote.DockerComposeCredentialsHolder
import com.intellij.docker.remote.DockerComposeCredentialsType
import com.intellij.docker.utils.DockerNetworkUtil
import com.intellij.docker.utils.DockerUtils
import com.intellij.execution.ExecutionException
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.process.BaseOSProcessHandler
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.intellij.python.docker.PyDockerProcessUtil
import com.intellij.remote.CredentialsType
import com.intellij.util.PathMappingSettings
import com.intellij.util.net.NetUtils
import com.jetbrains.python.console.PydevConsoleCli
import com.jetbrains.python.console.PydevConsoleCommunicationClient
import com.jetbrains.python.console.PythonConsoleRemoteProcessCreator
import com.jetbrains.python.console.RemoteConsoleProcessData
import com.jetbrains.python.debugger.PySourcePosition
import com.jetbrains.python.remote.PyRemotePathMapper
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase
import com.jetbrains.python.remote.PythonRemoteInterpreterManager
import java.io.File

class PythonConsoleDockerComposeProcessCreator : PythonConsoleRemoteProcessCreator<DockerComposeCredentialsHolder> {
  override fun getCredentialsType(): CredentialsType<DockerComposeCredentialsHolder> {
    return DockerComposeCredentialsType.getInstance() as CredentialsType<DockerComposeCredentialsHolder>
  }

  override fun createRemoteConsoleProcess(commandLine: GeneralCommandLine,
                                          pathMapper: PyRemotePathMapper,
                                          project: Project,
                                          data: PyRemoteSdkAdditionalDataBase,
                                          runnerFileFromHelpers: String,
                                          credentials: DockerComposeCredentialsHolder): RemoteConsoleProcessData {
    // The same number is the server-mode port inside the container, both sides of the port
    // binding, and the port the client connects to.
    val clientPort = NetUtils.findAvailableSocketPort()
    PydevConsoleCli.setupPythonConsoleScriptInServerMode(commandLine, data, clientPort)
    val command = commandLine.parametersList.getArray()
    val env = commandLine.environment
    val workDirectory = commandLine.getWorkDirectory()

    // The copy takes the work directory, parameters and environment of the prepared line, so
    // replacing the first parameter below affects only the copy.
    val patchedCommandLine = GeneralCommandLine()
    patchedCommandLine.setWorkDirectory(workDirectory)
    patchedCommandLine.withParameters(*command)
    patchedCommandLine.environment.putAll(env)
    // The first parameter becomes runnerFileFromHelpers resolved under the SDK helpers path. Its
    // separators follow whether the interpreter path is a Windows path.
    patchedCommandLine.parametersList.set(0, PythonRemoteInterpreterManager.toSystemDependent(
      File(data.helpersPath, runnerFileFromHelpers).path, PySourcePosition.isWindowsPath(data.interpreterPath)))
    val processHandler: BaseOSProcessHandler

    try {
      // The extra mapping ties the project base path to /opt/project, for example /home/u/app to
      // /opt/project.
      patchedCommandLine.putUserData(PythonRemoteInterpreterManager.ADDITIONAL_MAPPINGS, buildDockerPathMappings(project))
      val configuration = DockerUtils.getDockerCloudConfiguration(credentials.accountName)
      // The port binding listens on all interfaces with equal host and container ports, so port
      // 51234 is published as 51234:51234.
      val portBindings = listOf(DockerComposePort("0.0.0.0", clientPort, clientPort))
      processHandler = startDockerComposeProcess(project, patchedCommandLine, data, pathMapper, portBindings)

      val process = processHandler.getProcess()

      LOG.debug {"Using communication for Python console: port ${clientPort} on pydevconsole.py side"}

      // If the configuration yields no engine address, the client falls back to localhost.
      val dockerEngineAddress = DockerNetworkUtil.getDockerEngineAddress(configuration) ?: "localhost"

      LOG.debug {"Using ${dockerEngineAddress} address to connect to pydevconsole.py side"}

      // The wait must finish before connect(), because connecting to a server that isn't yet
      // listening would fail.
      PydevConsoleCli.waitForPythonConsoleServerToBeStarted(process)
      val pydevConsoleCommunication = PydevConsoleCommunicationClient(project, dockerEngineAddress, clientPort, process)
      pydevConsoleCommunication.connect()
      val socketProvider = PyDockerProcessUtil.getPyDockerComposeProcessConnectionData(data).pyRemoteSocketToLocalHostProvider
      return RemoteConsoleProcessData(pydevConsoleCommunication, processHandler.commandLine, process, socketProvider)
    }
    catch (e: Exception) {
      // Any exception from starting, waiting or connecting is rethrown with its message and
      // original cause.
      throw ExecutionException(e.message, e)
    }
  }

  companion object {

    private val LOG = Logger.getInstance(PythonConsoleDockerComposeProcessCreator::class.java.name)

    private const val DOCKER_CONTAINER_PROJECT_PATH = "/opt/project"

    private fun buildDockerPathMappings(project: Project): PathMappingSettings {
      return PathMappingSettings(listOf(PathMappingSettings.PathMapping(project.basePath, DOCKER_CONTAINER_PROJECT_PATH)))
    }
  }
}
