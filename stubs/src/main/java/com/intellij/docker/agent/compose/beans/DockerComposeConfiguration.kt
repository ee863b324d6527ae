// Stand-in for the Docker plug-in (host, not rebuilt): a resolved Compose configuration, of the old (v1) or the current (v2) form.
package com.intellij.docker.agent.compose.beans

import com.intellij.docker.agent.compose.beans.v1.DockerComposeConfigurationV1
import com.intellij.docker.agent.compose.beans.v2.DockerComposeConfigurationV2

class DockerComposeService(val name: String, val image: String?, val volumes: List<ServiceVolume>)

interface DockerComposeConfiguration {
  val services: Map<String, DockerComposeService>
  fun <T> accept(visitor: Visitor<T>): T
  interface Visitor<T> {
    fun visit(configuration: DockerComposeConfigurationV1): T
    fun visit(configuration: DockerComposeConfigurationV2): T
  }
}
