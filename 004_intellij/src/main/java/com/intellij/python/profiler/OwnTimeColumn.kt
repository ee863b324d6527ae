/*
 * Defines the own-time column in milliseconds, sorted numerically and drawn with its percentage of
 * the row's base total time.
 */
package com.intellij.python.profiler

import com.intellij.util.ui.ColumnInfo
import javax.swing.table.TableCellRenderer

class OwnTimeColumn: ColumnInfo<FunctionStat, Int>(PythonProfilerBundle.message("profiler.view.own.time.ms")) {
  override fun valueOf(entry: FunctionStat): Int {
    return entry.ownTimeMs
  }

  override fun getColumnClass(): Class<Int> {
    return Int::class.javaPrimitiveType!!
  }

  override fun getComparator(): Comparator<FunctionStat?> {
    return fieldComparator<FunctionStat, Int> { o: FunctionStat ->
      o.ownTimeMs
    }
  }

  override fun getRenderer(item: FunctionStat?): TableCellRenderer? {
    // Each row supplies its own baseTotalTime as the percentage base; with no item the default
    // ColumnInfo renderer is used.
    return if (item != null) NumberWithPercentCellRenderer(item.baseTotalTime) else super.getRenderer(null)
  }
}
