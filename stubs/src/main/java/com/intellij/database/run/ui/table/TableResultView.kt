// Stand-in for the host IDE's database plug-in (not rebuilt): the table view of a grid.
package com.intellij.database.run.ui.table

import javax.swing.JTable

class TableResultView : JTable() {
  class LocalFilterState {
    var isEnabled: Boolean = true
  }

  val localFilterState: LocalFilterState = LocalFilterState()
}
