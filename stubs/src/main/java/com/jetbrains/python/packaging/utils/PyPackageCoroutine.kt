// Stand-in for the Python plug-in (host, not rebuilt): runs package work of a project in the background.
package com.jetbrains.python.packaging.utils

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object PyPackageCoroutine {
  /** The work launched so far (the launcher lets it finish before it exits, as the running IDE would). */
  @JvmField val launched: MutableList<Job> = java.util.concurrent.CopyOnWriteArrayList()

  /**
   * Ignores the project; the plug-in launches in the project's own scope.
   */
  @JvmStatic
  fun launch(project: Project, block: suspend CoroutineScope.() -> Unit): Job = CoroutineScope(Dispatchers.IO).launch(block = block).also { launched += it }
}
