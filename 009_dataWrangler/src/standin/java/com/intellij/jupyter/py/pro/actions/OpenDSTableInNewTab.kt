// Stand-in for the host's Jupyter plug-in (not rebuilt; kept beside 009 because it names 004's DataViewVirtualFile, which stubs/ cannot see): opens a table output in a data view tab.
package com.intellij.jupyter.py.pro.actions

import com.intellij.openapi.project.Project
import com.intellij.python.scientific.powerfuldataviewer.editor.DataViewVirtualFile
import com.intellij.scientific.py.tables.commands.PyDebugProtocolTableCommandExecutor
import com.intellij.scientific.tables.panel.DSTableImpl
import standin.PythonCodeTableCommandExecutor

object OpenDSTableInNewTab {
  /** The data view file of the table's variable in the Python session its commands run in (a data viewer's or a cell output's table);
   *  null for other tables. */
  fun openInTabDataViewVirtualFile(project: Project, table: DSTableImpl): DataViewVirtualFile? {
    // Null when the table has no data-source retriever.
    val retriever = table.tableDataRetrieverFromDataSource ?: return null
    // The session accessor depends on the executor: a debug-protocol executor gives its frame
    // accessor, the code executor its console, and any other executor makes the result null.
    val accessor = when (val executor = retriever.tableCommandExecutor) {
      is PyDebugProtocolTableCommandExecutor -> executor.frameAccessor
      is PythonCodeTableCommandExecutor -> executor.console
      else -> return null
    }
    // Only the table's variable name and the accessor are passed; the other arguments stay null.
    return DataViewVirtualFile(null, null, retriever.panelInfo.tableVariable, accessor, null)
  }
}
