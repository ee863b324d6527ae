/*
 * Wraps a Docker environment request so that, before the Python process runs, the helpers
 * container's volumes are attached and the helpers are found in one fixed container directory.
 */
package com.intellij.python.docker.run.target

import com.intellij.docker.remote.run.target.DockerRemoteRequest
import com.intellij.execution.target.value.constant
import com.intellij.python.docker.PyDockerProcessUtil
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import com.jetbrains.python.run.target.PythonHelpersMappings
import com.jetbrains.python.run.target.singleDirectoryPythonHelpersMappings

class HelpersAwareDockerTargetEnvironmentRequest(override val targetEnvironmentRequest: DockerRemoteRequest)
  : HelpersAwareTargetEnvironmentRequest {
  override fun preparePyCharmHelpers(): PythonHelpersMappings {
    // Every volume source that the helpers lookup returns for this Docker runtime is added before
    // the mappings are returned.
    PyDockerProcessUtil.getHelpersContainerVolumesFrom(targetEnvironmentRequest.docker)
      .forEach {  targetEnvironmentRequest.addVolumesFrom(it) }
    return singleDirectoryPythonHelpersMappings(constant("/opt/.pycharm_helpers"))
  }
}
