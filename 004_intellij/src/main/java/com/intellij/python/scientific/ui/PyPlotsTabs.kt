/*
 * Editor-style tabs for a project's plots, tied to the Python plugin's project disposable, that
 * build each tab label as a PyPlotsTabLabel.
 */
package com.intellij.python.scientific.ui

import com.intellij.openapi.project.Project
import com.intellij.ui.tabs.TabInfo
import com.intellij.ui.tabs.impl.JBEditorTabs
import com.intellij.ui.tabs.impl.TabLabel
import com.jetbrains.python.PythonPluginDisposable

class PyPlotsTabs(project: Project) : JBEditorTabs(project, PythonPluginDisposable.getInstance(project)) {

  override fun createTabLabel(info: TabInfo): TabLabel {
    return PyPlotsTabLabel(this, info)
  }
}
