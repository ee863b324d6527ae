// Stand-in for the host IDE's database plug-in (not rebuilt): its data keys.
package com.intellij.database

import com.intellij.database.datagrid.DataGrid
import com.intellij.openapi.actionSystem.DataKey

object DatabaseDataKeys {
  @JvmField
  val DATA_GRID_KEY: DataKey<DataGrid> = DataKey.create("DATA_GRID_KEY")
}
