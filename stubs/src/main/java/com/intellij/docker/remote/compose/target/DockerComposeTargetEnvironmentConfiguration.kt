// Stand-in for the Docker plug-in (host, not rebuilt): a Docker Compose run target (server, compose files, service).
package com.intellij.docker.remote.compose.target

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime
import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.openapi.project.Project
import com.intellij.remoteServer.configuration.RemoteServer

class DockerComposeTargetEnvironmentConfiguration : TargetEnvironmentConfiguration("docker-compose") {
  class EnvsData { var environmentFile: String? = null; var envs: MutableMap<String, String> = LinkedHashMap() }
  var dockerServer: RemoteServer<DockerCloudConfiguration>? = null
  var configurationFiles: List<String> = emptyList()
  var serviceName: String? = null
  val envsData = EnvsData()
  override fun createEnvironmentRequest(project: Project?): TargetEnvironmentRequest =
    DockerComposeEnvironmentRequest(RemoteDockerRuntime.create(checkNotNull(dockerServer) { "No Docker server" }.configuration, project), this)
}
