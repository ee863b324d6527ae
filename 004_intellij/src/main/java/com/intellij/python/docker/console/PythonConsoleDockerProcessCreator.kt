/*
 * Starts a Python console inside a Docker container and connects the IDE to it over one socket
 * port. createRemoteConsoleProcess picks a free local port and switches the console command line
 * into server mode on that port. It then copies that command line into a new one that runs the
 * helper runner, attaches container settings that publish the port and mount the project, and
 * starts the container. After waiting for the console server, it connects a communication client
 * through the Docker engine address or localhost. Any failure along the way surfaces as
 * ExecutionException.
 */
package com.intellij.python.docker.console

import com.intellij.docker.agent.settings.DockerPortBindingImpl
import com.intellij.docker.agent.settings.DockerVolumeBindingImpl
import com.intellij.docker.remote.DockerContainerSettings
import com.intellij.docker.remote.DockerCredentialsHolder
import com.intellij.docker.remote.DockerCredentialsType
import com.intellij.docker.utils.DockerNetworkUtil
import com.intellij.docker.utils.DockerUtils
import com.intellij.execution.ExecutionException
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.python.docker.PyDockerProcessUtil
import com.intellij.remote.CredentialsType
import com.intellij.remote.RemoteProcess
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

class PythonConsoleDockerProcessCreator : PythonConsoleRemoteProcessCreator<DockerCredentialsHolder> {
  override fun getCredentialsType(): CredentialsType<DockerCredentialsHolder> {
    return DockerCredentialsType.getInstance()
  }

  override fun createRemoteConsoleProcess(commandLine: GeneralCommandLine,
                                          pathMapper: PyRemotePathMapper,
                                          project: Project,
                                          data: PyRemoteSdkAdditionalDataBase,
                                          runnerFileFromHelpers: String,
                                          credentials: DockerCredentialsHolder): RemoteConsoleProcessData {
    // The same number is used as host and container port by createPythonConsolePortBindings, so it
    // is taken from the free ports on this machine.
    val consolePort = NetUtils.findAvailableSocketPort()

    // Has to run before the parameters, environment and work directory are copied below, because
    // it adds the server-mode setup and port to commandLine.
    PydevConsoleCli.setupPythonConsoleScriptInServerMode(commandLine, data, consolePort)
    val command = commandLine.parametersList.array
    val env = commandLine.environment
    val workDirectory = commandLine.workDirectory
    val dockerCommandLine = GeneralCommandLine()
    dockerCommandLine.setWorkDirectory(workDirectory)
    dockerCommandLine.withParameters(*command)
    dockerCommandLine.environment.putAll(env)
    // Overwrites the first copied parameter with the runner file resolved under helpersPath.
    // Windows separators are used only when interpreterPath looks like a Windows path.
    dockerCommandLine.parametersList[0] = PythonRemoteInterpreterManager.toSystemDependent(File(data.helpersPath, runnerFileFromHelpers).path,
                                                                                           PySourcePosition.isWindowsPath(data.interpreterPath))
    try {
      val cloudConfiguration = DockerUtils.getDockerCloudConfiguration(credentials.accountName)
      val dockerContainerSettings = DockerContainerSettings()
      dockerContainerSettings.volumeBindings = createDefaultVolumeBindings(project)
      dockerContainerSettings.portBindings = createPythonConsolePortBindings(consolePort)
      // The container settings travel as user data on the command line. Without them no port would
      // be published and no project mount made, so the client below could not reach the console.
      dockerCommandLine.putUserData(DockerContainerSettings.KEY, dockerContainerSettings)

      val dockerProcessConnectionData = PyDockerProcessUtil.getPyDockerProcessConnectionData(data)
      val processHandler = PyDockerProcessUtil.startDockerProcess(project,
                                                                  dockerProcessConnectionData,
                                                                  dockerCommandLine,
                                                                  pathMapper)
      val process = processHandler.process
      // If the started process is not a RemoteProcess this cast throws, and the catch below
      // reports it as ExecutionException.
      val remoteProcessHandler = process as RemoteProcess
      if (LOG.isDebugEnabled) LOG.debug("Using communication for Python console: port $consolePort on pydevconsole.py side")
      // Connecting before the console server listens would fail, so this wait must come before
      // connect().
      PydevConsoleCli.waitForPythonConsoleServerToBeStarted(remoteProcessHandler)
      val dockerEngineAddress = DockerNetworkUtil.getDockerEngineAddress(cloudConfiguration)
      // When no engine address is found, the port published on the host is reached through
      // localhost.
      val communicationAddress = dockerEngineAddress ?: "localhost"
      if (LOG.isDebugEnabled) LOG.debug("Using $communicationAddress address to connect to pydevconsole.py side")
      val communicationClient = PydevConsoleCommunicationClient(project, communicationAddress, consolePort, remoteProcessHandler)
      communicationClient.connect()
      return RemoteConsoleProcessData(
        communicationClient,
        processHandler.commandLine,
        processHandler.process,
        processHandler.remoteSocketToLocalHostProvider)
    }
    catch (e: Exception) {
      // Wraps every exception, keeping its message and the original as cause, so callers only
      // handle ExecutionException.
      throw ExecutionException(e.message, e)
    }
  }

  /**
   * Builds one binding on all host interfaces, mapping host port to the same container port: for
   * example, 51234 on the host goes to 51234 in the container.
   */
  private fun createPythonConsolePortBindings(pythonConsolePort: Int): List<DockerPortBindingImpl> {
    val portBinding = DockerPortBindingImpl()
    portBinding.hostIp = "0.0.0.0"
    portBinding.hostPort = pythonConsolePort
    portBinding.containerPort = pythonConsolePort
    return ArrayList(listOf(portBinding))
  }

  private fun createDefaultVolumeBindings(project: Project): ArrayList<DockerVolumeBindingImpl> {
    // Mounts the project's base path at /opt/project inside the container.
    return ArrayList(listOf(DockerVolumeBindingImpl("/opt/project", project.basePath, false)))
  }

  companion object {
    private val LOG = Logger.getInstance(PythonConsoleDockerProcessCreator::class.java.name)
  }
}
