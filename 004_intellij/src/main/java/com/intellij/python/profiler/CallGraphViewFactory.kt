/*
 * Builds a call graph view over the given function statistics and hands it a callback that moves
 * the owning profiler view's tabbed pane to index 1.
 */
package com.intellij.python.profiler

import com.intellij.openapi.project.Project
import com.intellij.python.profiler.callgraph.CallGraphView
import java.nio.file.Path

internal fun createCallGraphView(
  project: Project,
  localPathFunction: (Path) -> Path,
  functionStats: List<FunctionStat>,
  view: ProfilerView,
): CallGraphView {
  // Callback switches the profiler view to its second tab
  val callGraphView = CallGraphView(project, localPathFunction, functionStats) {
    view.myTabbedPane.selectedIndex = 1
  }
  return callGraphView
}
