// Stand-in for the Docker plug-in (host, not rebuilt): a Docker run target (server, image to pull or build).
package com.intellij.docker.remote.run.target.configuration

import com.intellij.docker.remote.run.target.DockerRemoteRequest
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime
import com.intellij.docker.utils.DockerUtils
import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.openapi.project.Project

class DockerTargetEnvironmentConfiguration : TargetEnvironmentConfiguration("docker") {
  class PullImageConfig { var tagToPull: String? = null }
  class BuildImageConfig { var builtImageTag: String? = null; var dockerFilePath: String? = null }
  class Values {
    var dockerServerName: String? = null
    var buildNotPull: Boolean = false
    val pullImageConfig = PullImageConfig()
    val buildImageConfig = BuildImageConfig()
  }
  val values = Values()
  init { projectRootOnTarget = "/opt/project" } // the project folder's mount in a container, as the container settings' default
  override fun createEnvironmentRequest(project: Project?): TargetEnvironmentRequest =
    DockerRemoteRequest(RemoteDockerRuntime.create(DockerUtils.getDockerCloudConfiguration(values.dockerServerName), project), this)
}
