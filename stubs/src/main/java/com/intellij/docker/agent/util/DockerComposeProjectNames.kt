// Stand-in for the Docker plug-in (host, not rebuilt): the project name docker compose gives a set of files (explicit, COMPOSE_PROJECT_NAME, else the first file's folder).
package com.intellij.docker.agent.util

import java.nio.file.Path

fun getEffectiveDockerComposeProjectName(projectName: String?, composeFiles: List<Path>, envs: Map<String, String>): String? {
  val name = projectName ?: envs["COMPOSE_PROJECT_NAME"] ?: composeFiles.firstOrNull()?.toAbsolutePath()?.parent?.fileName?.toString() ?: return null
  return name.lowercase().replace(Regex("[^a-z0-9_-]"), "").ifEmpty { null }
}
