// Stand-in for the Docker plug-in (host, not rebuilt): a Compose configuration of the current form.
package com.intellij.docker.agent.compose.beans.v2

import com.intellij.docker.agent.compose.beans.DockerComposeConfiguration
import com.intellij.docker.agent.compose.beans.DockerComposeService

class DockerComposeConfigurationV2(override val services: Map<String, DockerComposeService>) : DockerComposeConfiguration {
  override fun <T> accept(visitor: DockerComposeConfiguration.Visitor<T>): T = visitor.visit(this)
}
