/*
 * Shows an Int cell value as plain text; any other value leaves the cell blank.
 */
package com.intellij.python.profiler

import com.intellij.ui.ColoredTableCellRenderer

import javax.swing.JTable

class CallCountCellRenderer() : ColoredTableCellRenderer() {
  override fun customizeCellRenderer(table: JTable, value: Any?, selected: Boolean, hasFocus: Boolean, row: Int, column: Int) {
    if (value is Int) {
      append(value.toString())
    }
  }
}
