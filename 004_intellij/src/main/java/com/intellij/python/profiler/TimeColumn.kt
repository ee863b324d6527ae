/*
 * Table column showing each function's total time in milliseconds; when sorting, null rows always
 * rank lowest.
 */
package com.intellij.python.profiler

import com.intellij.util.ui.ColumnInfo
import java.util.Comparator
import javax.swing.table.TableCellRenderer

class TimeColumn : ColumnInfo<FunctionStat, Int>(PythonProfilerBundle.message("profiler.view.time.ms")) {
  override fun valueOf(entry: FunctionStat): Int = entry.totalTimeMs
  override fun getColumnClass(): Class<Int> = Integer.TYPE
  override fun getComparator(): Comparator<FunctionStat?> = fieldComparator { it.totalTimeMs }
  /**
   * A row gets a renderer built from its baseTotalTime, and with no row the default renderer is
   * used.
   */
  override fun getRenderer(item: FunctionStat?): TableCellRenderer? =
    item?.let { NumberWithPercentCellRenderer(it.baseTotalTime) }
    ?: super.getRenderer(null)
}
