/*
 * Builds the starting deployment path mappings for a project, pairing its local base directory
 * with a randomly numbered remote directory under /tmp.
 */
@file:JvmName("DeploymentPathMappings")

package com.intellij.python.remoteInterpreter.add

import com.intellij.openapi.project.Project
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping

internal fun createDefaultDeploymentPathMappings(project: Project): MutableList<DeploymentPathMapping> {
  val result = ArrayList<DeploymentPathMapping>()
  val projectPath = project.basePath
  // A project without a base path yields an empty list.
  if (projectPath != null) {
    val defaultMapping = DeploymentPathMapping()
    defaultMapping.localPath = projectPath
    defaultMapping.deployPath = getDefaultProjectDeployPath()
    result.add(defaultMapping)
  }
  return result
}

private fun getDefaultProjectDeployPath(): String {
  // Math.random() * 1000 lies in 0 to under 1000, and rounding gives 0 to 1000; for example,
  // 0.4567 gives 456.7, which becomes /tmp/pycharm_project_457.
  return "/tmp/pycharm_project_" + Math.round(Math.random() * 1000)
}
