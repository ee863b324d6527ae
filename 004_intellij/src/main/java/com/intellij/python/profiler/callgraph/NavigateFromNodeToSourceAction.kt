/*
 * Action that opens the source location of a profiled function: it resolves navigatables for the
 * function stat through the given local path mapping and hands them to navigate.
 */
package com.intellij.python.profiler.callgraph

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.intellij.profiler.ui.profilerUiScope
import com.intellij.python.profiler.FunctionStat
import com.intellij.python.profiler.PythonProfilerBundle
import com.intellij.python.profiler.findNavigatables
import com.intellij.python.profiler.navigate
import java.nio.file.Path

internal class NavigateFromNodeToSourceAction(
  val project: Project,
  val functionStat: FunctionStat,
  val localPathFunction: (Path) -> Path
) : AnAction(PythonProfilerBundle.message("navigate.to.source")) {
  override fun actionPerformed(e: AnActionEvent) {
    val navigatables = findNavigatables(project, functionStat, localPathFunction)
    // Navigatables are computed before this check, so the lookup runs even when the event has no
    // project or scope; an empty result skips navigation.
    e.project?.profilerUiScope()?.also { scope ->
      if (navigatables.isNotEmpty()) {
        navigate(navigatables, scope)
      }
    }
  }
}
