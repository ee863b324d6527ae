/*
 * Loads a saved profile using the project's content roots, shows it in an editor with paths left
 * unmapped, then lets each registered customizer post-process the stats. When openProfile returns
 * null, nothing is shown and no customizer runs.
 */
package com.intellij.python.profiler

import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.roots.ProjectRootManager

fun openSnapshotInEditor(sdk: Sdk?, project: Project, pstatFile: String) {
  val contentRoots = ProjectRootManager.getInstance(project).contentRoots
  val profileStats = openProfile(sdk, pstatFile, contentRoots)
  if (profileStats != null) {
    openProfileResultsInEditor(project, profileStats, pstatFile, identityFunction)
    for (ppc in PythonProfilerCustomizer.EP_NAME.extensions) {
      ppc.postprocessProfile(project, profileStats)
    }
  }
}
