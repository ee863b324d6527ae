// Stand-in for the host IDE's database plug-in (not rebuilt): colours a grid's cells by value.
package com.intellij.database.datagrid.color

import com.intellij.database.datagrid.DataGrid

class TableHeatmapColorLayer private constructor(val grid: DataGrid) {
  var perColumn: Boolean = false
    private set

  fun setPerColumn(value: Boolean) {
    perColumn = value
  }

  companion object {
    /**
     * This stub colours no cells and only records the per-column flag, unlike the plug-in's layer.
     */
    @JvmStatic
    fun installOn(grid: DataGrid): TableHeatmapColorLayer? = TableHeatmapColorLayer(grid)
  }
}
