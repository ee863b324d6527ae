// Stand-in for the host IDE's API (not rebuilt): the id of a project shared between a frontend and its host.
package com.intellij.platform.project

import com.intellij.openapi.project.Project

data class ProjectId(val value: String)

fun Project.projectId(): ProjectId = ProjectId(locationHash)
