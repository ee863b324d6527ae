/*
 * Starts a Python console on a remote host and reaches it through SSH tunnels.
 * createRemoteConsoleProcess switches the command line to server mode and launches it remotely. It
 * then asks the remote process for its listening port, forwards a free local port to that port,
 * and connects a console client to the local end. createRemoteTunnel works in the other direction:
 * it opens a remote-to-local tunnel on an SSH session and caches the remote port for that session.
 * Subclasses only supply the credentials type.
 */
package com.intellij.python.remoteInterpreter.console

import com.intellij.execution.ExecutionException
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.python.remoteInterpreter.PyRemoteProcessHandlerUtil
import com.intellij.ssh.SshException
import com.intellij.ssh.SshSession
import com.intellij.ssh.connectionBuilder
import com.intellij.ssh.process.SshExecProcess
import com.intellij.util.net.NetUtils
import com.jetbrains.python.console.PydevConsoleCli
import com.jetbrains.python.console.PydevConsoleCommunication
import com.jetbrains.python.console.PydevConsoleCommunicationClient
import com.jetbrains.python.console.PydevConsoleRunnerImpl
import com.jetbrains.python.console.PythonConsoleRemoteProcessCreator
import com.jetbrains.python.console.RemoteConsoleProcessData
import com.jetbrains.python.remote.PyRemotePathMapper
import com.jetbrains.python.remote.PyRemoteProcessHandler
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase
import java.io.IOException
import java.util.Collections
import java.util.WeakHashMap

abstract class PythonConsoleSshProcessCreatorBase<T> : PythonConsoleRemoteProcessCreator<T> {
  private val LOG: Logger = Logger.getInstance(this::class.java)

  /**
   * Weak keys let a session be dropped once nothing else holds it. The synchronized wrapper guards
   * against concurrent tunnel requests.
   */
  private val remotePortForwardingMap: MutableMap<SshSession, Int> = Collections.synchronizedMap(WeakHashMap())

  override fun createRemoteConsoleProcess(commandLine: GeneralCommandLine,
                                          pathMapper: PyRemotePathMapper,
                                          project: Project,
                                          data: PyRemoteSdkAdditionalDataBase,
                                          runnerFileFromHelpers: String,
                                          credentials: T): RemoteConsoleProcessData {
    // local part of ssh tunnel
    val scriptPort = NetUtils.findAvailableSocketPort()

    // This must happen before the process starts, so that the launched script runs in server mode
    // and reports a port.
    PydevConsoleCli.setupPythonConsoleScriptInServerMode(commandLine, data)

    try {
      val result = PyRemoteProcessHandlerUtil.startRemoteProcess(project, commandLine, data, pathMapper)
      val processHandler: PyRemoteProcessHandler = result.handler
      val remoteProcess: SshExecProcess = result.process
      // The port is unknown until the remote script is running, so the tunnel can only be added
      // after the start.
      val remoteScriptPort: Int = PydevConsoleRunnerImpl.getRemotePortFromProcess(remoteProcess)
      // The client below talks only to localhost:scriptPort; this forward carries that traffic to
      // the remote port.
      remoteProcess.addLocalTunnel(scriptPort, "localhost", remoteScriptPort)

      if (LOG.isDebugEnabled) {
        LOG.debug("Using tunneled communication for Python console: port $scriptPort (=> $remoteScriptPort) on pydevconsole.py side")
      }

      val remoteConsoleCommunication: PydevConsoleCommunication = PydevConsoleCommunicationClient(project, "localhost", scriptPort, remoteProcess)

      // A failed connect lands in the catch below, like any other failure in this block.
      remoteConsoleCommunication.connect()

      return RemoteConsoleProcessData(
        remoteConsoleCommunication,
        processHandler.commandLine,
        processHandler.process,
        processHandler.remoteSocketToLocalHostProvider)

    }
    catch (e: Exception) {
      // Every failure, including SSH and I/O errors, reaches the caller as an ExecutionException
      // that keeps the cause.
      throw ExecutionException(e.message, e)
    }
  }

  @Throws(IOException::class)
  override fun createRemoteTunnel(project: Project, data: PyRemoteSdkAdditionalDataBase, localPort: Int): Int {
    try {
      // cleanup stale forwarded ports
      remotePortForwardingMap.keys.removeIf { s -> !s.isConnected() }
      // Passing false presumably avoids prompting; the code only shows that it is a flag to
      // getRemoteCredentials.
      val remoteCredentials = data.getRemoteCredentials(project, false)
      val session = remoteCredentials.connectionBuilder(project).connect()
      // Each session gets one random remote port. For example, if the first call forwards remote
      // port 40123 to localPort 5000, a later call with the same session key returns 40123 and
      // adds no new tunnel.
      return remotePortForwardingMap.computeIfAbsent(session) { s ->
        s.addRemoteTunnelWithRandomRemotePort("localhost", localPort)
      }
    }
    catch (e: SshException) {
      // SshException is wrapped so that callers only see the declared IOException.
      throw IOException(e.message, e)
    }

  }
}
