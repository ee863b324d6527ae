// Stand-in for the Python plug-in (host, not rebuilt): runs package work of a project in the background.
package com.jetbrains.python.packaging.utils

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object PyPackageCoroutine {
  @JvmStatic
  fun launch(project: Project, block: suspend CoroutineScope.() -> Unit): Job = CoroutineScope(Dispatchers.IO).launch(block = block)
}
