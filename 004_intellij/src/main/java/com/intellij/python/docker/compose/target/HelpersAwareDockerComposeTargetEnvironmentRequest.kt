/*
 * Wraps a Docker Compose environment request so that Python helpers can be made available inside
 * the container.
 */
package com.intellij.python.docker.compose.target

import com.intellij.docker.remote.compose.target.DockerComposeEnvironmentRequest
import com.intellij.execution.target.value.TargetEnvironmentFunctions
import com.intellij.python.docker.PyDockerProcessUtil
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import com.jetbrains.python.run.target.PythonHelpersMappings
import com.jetbrains.python.run.target.singleDirectoryPythonHelpersMappings

internal class HelpersAwareDockerComposeTargetEnvironmentRequest(override val targetEnvironmentRequest: DockerComposeEnvironmentRequest) :
  HelpersAwareTargetEnvironmentRequest {

  override fun preparePyCharmHelpers(): PythonHelpersMappings {
    // Attaches the shared helpers volume for this Docker runtime to the request. The mapping
    // returned next points into the container at /opt/.pycharm_helpers as a single fixed
    // directory.
    targetEnvironmentRequest.sharedVolume = PyDockerProcessUtil.getPyCharmHelpersSharedVolume(targetEnvironmentRequest.dockerRuntime)
    return singleDirectoryPythonHelpersMappings(TargetEnvironmentFunctions.constant("/opt/.pycharm_helpers"))
  }
}
