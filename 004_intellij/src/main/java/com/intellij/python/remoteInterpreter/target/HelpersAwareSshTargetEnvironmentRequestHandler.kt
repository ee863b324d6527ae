/*
 * Maps upload roots for SSH environment requests. Before any mapping, it makes sure the Python
 * helpers reach the target by building throwaway SDK data from the request's configuration. It
 * then asks the matching helpers-aware interpreter request to prepare the helpers. After that,
 * each local directory is mapped to the same persistent target path.
 */
package com.intellij.python.remoteInterpreter.target

import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.python.community.execService.spi.TargetEnvironmentRequestHandler
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshRemoteEnvironmentRequest
import com.jetbrains.python.run.PythonInterpreterTargetEnvironmentFactory
import com.jetbrains.python.sdk.flavors.PyFlavorAndData
import com.jetbrains.python.sdk.flavors.PyFlavorData
import com.jetbrains.python.sdk.flavors.VirtualEnvSdkFlavor
import com.jetbrains.python.target.PyTargetAwareAdditionalData
import java.nio.file.Path

class HelpersAwareSshTargetEnvironmentRequestHandler : TargetEnvironmentRequestHandler {

  override fun mapUploadRoots(
    request: TargetEnvironmentRequest,
    localDirs: Set<Path>,
  ): List<TargetEnvironment.UploadRoot> {

    // Temporary additional data, only used to make sure the helpers are uploaded to the target
    val sdkAdditionalData = PyTargetAwareAdditionalData(PyFlavorAndData(PyFlavorData.Empty, VirtualEnvSdkFlavor.getInstance()))
    // Binding the request's configuration to this data is what lets the factory below find a
    // helpers-aware request for this target.
    sdkAdditionalData.targetEnvironmentConfiguration = request.configuration
    val helpersAwareTargetRequest = PythonInterpreterTargetEnvironmentFactory.findPythonTargetInterpreter(sdkAdditionalData, null)

    // If the factory finds nothing, preparing the helpers is silently skipped and the mapping
    // still proceeds.
    helpersAwareTargetRequest?.preparePyCharmHelpers()

    // Every local directory maps to the same relative persistent path, and an empty set yields an
    // empty list.
    return localDirs.map { localDir ->
      TargetEnvironment.UploadRoot(localDir, TargetEnvironment.TargetPath.Persistent(".pycharm_helpers"), true)
    }
  }

  override fun isApplicable(request: TargetEnvironmentRequest): Boolean = request is SshRemoteEnvironmentRequest
}
