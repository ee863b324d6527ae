// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): a table panel: a data grid filled from the retriever.
package com.intellij.scientific.tables.panel

import com.intellij.database.DatabaseDataKeys
import com.intellij.database.datagrid.DataGrid
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.scientific.tables.api.DSTableDataRetrieverFromDataSource
import com.intellij.scientific.tables.api.DSTableRawData
import com.intellij.scientific.tables.api.filters.FilterExpression
import com.intellij.scientific.tables.utils.exceptions.DSTableDataException
import com.jetbrains.python.debugger.containerview.PyDataViewerAbstractPanel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.awt.BorderLayout
import javax.swing.JPanel
import javax.swing.RowSorter
import javax.swing.SwingUtilities
import javax.swing.table.DefaultTableModel

@JvmField
val DS_TABLE_DATA_KEY: DataKey<DSTableImpl> = DataKey.create("DS_TABLE_DATA_KEY")

/** The table a grid shows (kept in the grid's user data). */
@JvmField
val DS_TABLE_KEY: com.intellij.openapi.util.Key<DSTableImpl> = com.intellij.openapi.util.Key.create("DS_TABLE_KEY")

/** A table whose columns have statistics. */
interface DSTableWithStatistics

open class DSTableImpl(val project: Project, val tableDataRetrieverFromDataSource: DSTableDataRetrieverFromDataSource?) : DSTableWithStatistics {
  val grid: DataGrid = DataGrid(project).also { it.putUserData(DS_TABLE_KEY, this) }

  /** The grid's panel; it answers the table and grid data keys. */
  val component: JPanel = object : JPanel(BorderLayout()), DataProvider {
    override fun getData(dataId: String): Any? = when (dataId) {
      DS_TABLE_DATA_KEY.name -> this@DSTableImpl
      DatabaseDataKeys.DATA_GRID_KEY.name -> grid
      else -> null
    }
  }.apply { add(grid.panel.component, BorderLayout.CENTER) }

  /** The column names and rows shown. */
  fun showData(columnNames: List<String>, data: DSTableRawData) {
    val cols = data.cols.orEmpty()
    val rows = cols.maxOfOrNull { it.size } ?: 0
    val model = DefaultTableModel(columnNames.toTypedArray<Any>(), 0)
    for (r in 0 until rows) model.addRow(Array<Any?>(columnNames.size) { c -> cols.getOrNull(c)?.getOrNull(r) })
    grid.resultView.model = model
  }

  /** Sorts and filters through the provider's commands, then loads the table again; a data viewer around the table shows a command's error. */
  suspend fun sortAndFilter(keys: List<RowSorter.SortKey>, filter: FilterExpression?) {
    val retriever = tableDataRetrieverFromDataSource ?: return
    retriever.sortAndFilter(keys, filter)
    val data = try {
      retriever.load()
    }
    catch (e: DSTableDataException) {
      val viewer = SwingUtilities.getAncestorOfClass(PyDataViewerAbstractPanel::class.java, component) as? PyDataViewerAbstractPanel ?: throw e
      withContext(Dispatchers.EDT) { viewer.showError(e.message ?: e.toString(), false) }
      return
    }
    showData(retriever.getDataFrameInfo().columnNames, data)
  }
}
