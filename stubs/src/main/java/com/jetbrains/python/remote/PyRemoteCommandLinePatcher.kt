// Stand-in for the Python plug-in (host, not rebuilt): points the debugger, profiler and coverage helpers of a command line at the remote interpreter's helpers.
@file:JvmName("PyRemoteCommandLinePatcherKt")
package com.jetbrains.python.remote

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.remote.RemoteFile
import com.intellij.remote.RemoteSdkPropertiesPaths

fun patchRemoteCommandLineIfNeeded(commandLine: GeneralCommandLine, data: RemoteSdkPropertiesPaths, socketProvider: PyRemoteSocketToLocalHostProvider, pathMapper: PyRemotePathMapper) {
  val groups = commandLine.parametersList
  groups.getParamsGroup("Debugger")?.parametersList?.takeIf { it.parametersCount > 0 }?.let {
    it.set(0, RemoteFile.createRemoteFile(data.helpersPath, "pydev/pydevd.py").path)
  }
  groups.getParamsGroup("Profiler")?.takeIf { it.parametersList.parametersCount > 0 }?.let {
    PyRemoteCommandLineStateUtil.patchProfileParams(data.interpreterPath, socketProvider, it, commandLine.workDirectory, pathMapper)
  }
  groups.getParamsGroup("Coverage")?.takeIf { it.parametersList.parametersCount > 0 }?.let {
    PyRemoteCommandLineStateUtil.patchCoverageParams(data.interpreterPath, it, commandLine.workDirectory, pathMapper)
  }
}
