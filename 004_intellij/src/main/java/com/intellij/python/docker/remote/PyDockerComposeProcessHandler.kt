/*
 * Handles Python processes run through Docker Compose and also serves remote socket lookup, path
 * mapping and debugger position conversion. Path mapping falls back to an empty PyRemotePathMapper
 * when none is given, and the debugger's position converter uses that same mapper. Remote socket
 * lookups go to the supplied provider, while local tunnels are plain localhost addresses. Stopping
 * happens in two steps: the first kill request sends a graceful stop (SIGINT on Unix), and a later
 * one kills the process outright.
 */
package com.intellij.python.docker.remote

import com.google.common.net.HostAndPort
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.process.UnixProcessManager
import com.intellij.openapi.util.Pair
import com.intellij.openapi.util.SystemInfo
import com.intellij.util.PathMapper
import com.intellij.util.PathMappingSettings
import com.jetbrains.python.debugger.PositionConverterProvider
import com.jetbrains.python.debugger.PyDebugProcess
import com.jetbrains.python.debugger.PyPositionConverter
import com.jetbrains.python.debugger.remote.vfs.PyRemotePositionConverter
import com.jetbrains.python.remote.PyRemotePathMapper
import com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider
import com.jetbrains.python.remote.RemoteProcessControl
import com.jetbrains.python.run.PythonProcessHandler
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class PyDockerComposeProcessHandler(commandLine: GeneralCommandLine,
                                    pathMapper: PyRemotePathMapper?,
                                    private val remoteSocketProvider: PyRemoteSocketToLocalHostProvider)
  : PythonProcessHandler(commandLine), RemoteProcessControl, PositionConverterProvider {
  private val pathMapper = pathMapper ?: PyRemotePathMapper()
  private val fileMappings: List<PathMappingSettings.PathMapping> = ArrayList()
  /**
   * Starts true and is flipped once by killProcess. Because compareAndSet is atomic, only one
   * caller ever gets the graceful path, even when calls run at the same time.
   */
  private val isFirstKillProcessInvocation = AtomicBoolean(true)

  override fun getMappingSettings(): PathMapper {
    return pathMapper
  }

  override fun getRemoteSocket(localPort: Int): Pair<String, Int> {
    return remoteSocketProvider.getRemoteSocket(localPort)
  }

  override fun getLocalTunnel(remotePort: Int): HostAndPort {
    // No tunnel is opened; the remote port is assumed to be reachable under the same number on
    // localhost, for example 5678 becomes localhost:5678.
    return HostAndPort.fromParts("localhost", remotePort)
  }

  override fun getFileMappings(): List<PathMappingSettings.PathMapping> {
    return fileMappings
  }

  override fun createPositionConverter(debugProcess: PyDebugProcess): PyPositionConverter {
    return PyRemotePositionConverter(debugProcess, pathMapper)
  }

  /**
   * On a platform that is neither Windows nor Unix, nothing is sent and false is returned.
   */
  override fun destroyProcessGracefully(): Boolean {
    if (SystemInfo.isWindows) {
      return super.destroyProcessGracefully()
    }
    else if (SystemInfo.isUnix) {
      UnixProcessManager.sendSignal(UnixProcessManager.getProcessId(process), 2) // send SIGINT instead of default SIGTERM
      // True means the signal was sent, not that the process has exited.
      return true
    }
    return false
  }

  override fun killProcess() {
    // The first kill request only tries a graceful stop; later requests kill the process.
    if (isFirstKillProcessInvocation.compareAndSet(true, false)) {
      // The return value is ignored, so where this sends nothing, the first kill request has no
      // effect and only the next one kills the process.
      destroyProcessGracefully()
    }
    else {
      super.killProcess()
    }
  }
}
