/*
 * Defines the function-name column of the statistics table, whose cells hold the whole
 * FunctionStat.
 */
package com.intellij.python.profiler

import com.intellij.openapi.util.text.StringUtil
import com.intellij.util.ui.ColumnInfo

class FunctionTableColumn: ColumnInfo<FunctionStat, FunctionStat>(PythonProfilerBundle.message("profiler.view.name")) {
  override fun valueOf(entry: FunctionStat): FunctionStat {
    return entry
  }

  override fun getColumnClass(): Class<String> {
    return String::class.java
  }

  override fun getComparator(): Comparator<FunctionStat?> {
    // Rows are ordered by function name ignoring case, since the last argument turns case
    // sensitivity off.
    return nullableComparator<FunctionStat> { o1, o2 -> StringUtil.compare(o1.name, o2.name, false) }
  }

  /**
   * A new FunctionCellRenderer is created on every request and turns the FunctionStat into text.
   */
  override fun getRenderer(item: FunctionStat?): FunctionCellRenderer {
    return FunctionCellRenderer()
  }


}
