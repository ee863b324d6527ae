/*
 * Builds a panel that shows a Python debugger value as a data table. The value's table type and
 * name go into a virtual file whose commands run through the value's frame accessor. Once the
 * table component is added to the panel, header toolbars are attached to its grid and the grid is
 * handed to onGridCreated.
 */
package com.intellij.scientific.py.tables.api

import com.intellij.database.datagrid.DataGrid
import com.intellij.database.datagrid.GridUtil
import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.project.Project
import com.intellij.scientific.py.tables.commands.PyDebugProtocolTableCommandExecutor
import com.intellij.scientific.py.tables.util.getDSTableDataType
import com.intellij.scientific.tables.editor.DSTableVirtualFile
import com.intellij.scientific.tables.editor.DsTablePanel
import com.intellij.scientific.tables.panel.DSTableImpl
import com.intellij.scientific.tables.panel.DS_TABLE_DATA_KEY
import com.jetbrains.python.debugger.PyDebugValue
import java.awt.event.ContainerAdapter
import java.awt.event.ContainerEvent
import javax.swing.JComponent
import javax.swing.JPanel

object PyDataViewTableFactoryImpl {
  fun createTable(project: Project,
                  debugValue: PyDebugValue,
                  modifiedVarName: String?,
                  format: String?,
                  leftActionGroup: ActionGroup? = null,
                  rightActionGroup: ActionGroup? = null,
                  onGridCreated: (DataGrid) -> Unit): JPanel {
    // A value with no recognised table type fails here with IllegalStateException.
    val type = getDSTableDataType(debugValue) ?: error("getDSTableDataType cannot determine type")
    // modifiedVarName, when given, replaces the evaluation expression as the name passed twice to
    // the virtual file.
    val varName = modifiedVarName ?: debugValue.evaluationExpression
    val accessor = debugValue.frameAccessor

    val dsTableVirtualFile = DSTableVirtualFile(varName, varName, type, PyDebugProtocolTableCommandExecutor(accessor), format)
    val dsTablePanel = DsTablePanel(project, dsTableVirtualFile)

    // This runs for every child added; the child must be a JComponent whose data context supplies
    // a DSTableImpl, or the casts throw.
    dsTablePanel.addContainerListener(object : ContainerAdapter() {
      override fun componentAdded(e: ContainerEvent) {
        val context = DataManager.getInstance().getDataContext(e.child as JComponent)
        val dsTableData = DS_TABLE_DATA_KEY.getData(context) as DSTableImpl
        val actionManager = ActionManager.getInstance()
        // Null groups fall back to the action groups registered under these ids.
        val actualLeftActionGroup = leftActionGroup ?: actionManager.getAction("DS.Tables.Left.Toolbar.Short") as ActionGroup
        val actualRightActionGroup = rightActionGroup ?: actionManager.getAction("Base.Console.TableResult.Group.Secondary.Short") as ActionGroup
        GridUtil.addGridHeaderComponent(dsTableData.grid, true, actualLeftActionGroup, actualRightActionGroup)
        onGridCreated(dsTableData.grid)
      }
    })
    return dsTablePanel
  }
}
