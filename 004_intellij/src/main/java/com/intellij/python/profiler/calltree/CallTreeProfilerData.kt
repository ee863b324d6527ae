/*
 * Profiler data that holds a list of call trees and extra tab descriptions, and builds the
 * top-level UI for them. The component shows all trees through a MultipleCallTreesProfilerData. It
 * then appends two tabs from the tab list: the first entry is registered under the statistics tab
 * id and the last under the call graph tab id.
 */
package com.intellij.python.profiler.calltree

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.profiler.DummyCallTreeBuilder
import com.intellij.profiler.api.CallTreeBuildingData
import com.intellij.profiler.api.MultipleCallTreesProfilerData
import com.intellij.profiler.api.ProfilerData
import com.intellij.profiler.ui.BaseCallStackElementRenderer
import com.intellij.profiler.ui.MainCallTreeDataComponent
import com.intellij.profiler.ui.TabHolder
import com.intellij.python.profiler.ProfilerTabInfo
import com.intellij.python.profiler.statistics.PyCallGraphProfilerTabComponentNameWithId
import com.intellij.python.profiler.statistics.PyStatisticsProfilerTabComponentNameWithId
import com.intellij.ui.tabs.TabInfo
import org.jetbrains.annotations.ApiStatus
import javax.swing.JComponent

@ApiStatus.Internal
class CallTreeProfilerData(
  val trees: List<CallTreeBuildingData>,
  private val tabs: List<ProfilerTabInfo>
) : ProfilerData {

  /**
   * Only the trees decide emptiness; the tab list is not considered.
   */
  override val isEmpty: Boolean = trees.isEmpty()

  override fun doCreateTopLevelComponent(project: Project, parent: Disposable): JComponent =
    createComponent(project, parent, trees, tabs)

  private fun createComponent(
    project: Project,
    parent: Disposable,
    trees: List<CallTreeBuildingData>,
    tabs: List<ProfilerTabInfo>
  ) = MainCallTreeDataComponent(project, MultipleCallTreesProfilerData(trees), parent).apply {
    // The tab list must be non-empty, or first() throws NoSuchElementException; with a single
    // element, first and last are the same entry.
    addTab(
      TabHolder(
        TabInfo(tabs.first().tabContent).setText(tabs.first().tabName),
        PyStatisticsProfilerTabComponentNameWithId
      )
    )

    addTab(
      TabHolder(
        TabInfo(tabs.last().tabContent).setText(tabs.last().tabName),
        PyCallGraphProfilerTabComponentNameWithId
      )
    )
  }

  companion object {
    private const val EMPTY_STRING = ""

    /**
     * Shared tree with an empty name, a renderer that overrides nothing and a dummy builder.
     */
    val emptyTree =
      CallTreeBuildingData(EMPTY_STRING,
                           object : BaseCallStackElementRenderer() {},
                           DummyCallTreeBuilder())
  }
}
