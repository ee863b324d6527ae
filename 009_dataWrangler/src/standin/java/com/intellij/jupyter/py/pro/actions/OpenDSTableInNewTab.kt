// Stand-in for the host's Jupyter plug-in (not rebuilt; kept beside 009 because it names 004's DataViewVirtualFile, which stubs/ cannot see): opens a table output in a data view tab.
package com.intellij.jupyter.py.pro.actions

import com.intellij.openapi.project.Project
import com.intellij.python.scientific.powerfuldataviewer.editor.DataViewVirtualFile
import com.intellij.scientific.tables.panel.DSTableImpl
import com.jetbrains.python.debugger.PyFrameAccessor

object OpenDSTableInNewTab {
  /** The data view file of a table whose retriever reads a variable through a frame accessor; null for other tables. */
  fun openInTabDataViewVirtualFile(project: Project, table: DSTableImpl): DataViewVirtualFile? {
    val source = table.tableDataRetrieverFromDataSource as? FrameTableSource ?: return null
    return DataViewVirtualFile(null, null, source.variableName, source.frameAccessor, null)
  }

  /** A table retriever that knows its variable and frame. */
  interface FrameTableSource {
    val variableName: String
    val frameAccessor: PyFrameAccessor
  }
}
