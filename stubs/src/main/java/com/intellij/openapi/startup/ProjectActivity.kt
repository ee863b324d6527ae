// Stand-in for the host IDE's API (not rebuilt): an activity run once a project is open (registered as postStartupActivity).
package com.intellij.openapi.startup

import com.intellij.openapi.project.Project

interface ProjectActivity {
  suspend fun execute(project: Project)
}
