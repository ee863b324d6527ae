/*
 * Rewrites a Python command line so that its debugger, profiler and coverage parameter groups
 * point at locations inside a Docker-hosted SDK. The entry extension reads the helper and
 * interpreter paths from the SDK data once. It then passes each group to patchParamsGroup, which
 * runs the patch only when the named group exists and holds at least one parameter.
 */
@file:JvmName("PyDockerCommandLinePatcher")

package com.intellij.python.docker

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.configurations.ParamsGroup
import com.intellij.remote.RemoteFile
import com.intellij.remote.RemoteSdkException
import com.intellij.remote.RemoteSdkPropertiesPaths
import com.jetbrains.python.remote.PyRemoteCommandLineStateUtil
import com.jetbrains.python.remote.PyRemotePathMapper
import com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider

@Throws(RemoteSdkException::class)
fun GeneralCommandLine.patchCommandLineForDocker(sdkData: RemoteSdkPropertiesPaths,
                                                 socketProvider: PyRemoteSocketToLocalHostProvider,
                                                 pathMapper: PyRemotePathMapper) {
  val helpersPath = sdkData.helpersPath
  val interpreterPath = sdkData.interpreterPath
  // The first debugger parameter is replaced with pydevd.py under the remote helpers directory.
  patchParamsGroup("Debugger") { params ->
    params.parametersList.set(0, RemoteFile.createRemoteFile(helpersPath, "pydev/pydevd.py").path)
  }
  patchParamsGroup("Profiler") { params ->
    PyRemoteCommandLineStateUtil.patchProfileParams(interpreterPath, socketProvider, params, workDirectory, pathMapper)
  }
  patchParamsGroup("Coverage") { params ->
    PyRemoteCommandLineStateUtil.patchCoverageParams(interpreterPath, params, workDirectory, pathMapper)
  }
}

/**
 * Absent or empty groups are skipped silently, so a command line without debugger, profiler or
 * coverage options is left unchanged.
 */
private inline fun GeneralCommandLine.patchParamsGroup(groupName: String, patcher: (ParamsGroup) -> Unit) {
  parametersList.getParamsGroup(groupName)?.let { params ->
    if (params.parametersList.list.isNotEmpty()) {
      patcher(params)
    }
  }
}
