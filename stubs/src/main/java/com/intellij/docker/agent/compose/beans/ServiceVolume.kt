// Stand-in for the Docker plug-in (host, not rebuilt): a volume of a Compose service (host source, container target).
package com.intellij.docker.agent.compose.beans

data class ServiceVolume(val source: String?, val target: String?, val readOnly: Boolean = false)
