/*
 * Forwards tab events to the plot tool window: a newly selected tab goes to addInteractivePlot,
 * and a removed tab goes to disposeTab.
 */
package com.intellij.python.scientific.ui

import com.intellij.ui.tabs.TabInfo
import com.intellij.ui.tabs.TabsListener

class PyPlotToolWindowClosure(private val toolWindow: PyPlotToolWindow) : TabsListener {
  override fun selectionChanged(oldSelection: TabInfo?, newSelection: TabInfo?) {
    if (newSelection == null) return
    toolWindow.addInteractivePlot(newSelection)
  }

  override fun tabRemoved(tabInfo: TabInfo) {
    toolWindow.disposeTab(tabInfo)
  }
}
