/*
 * Table column showing each FunctionStat's call count, sorting by that count and rendering with a
 * new CallCountCellRenderer on every request.
 */
package com.intellij.python.profiler

import com.intellij.util.ui.ColumnInfo

import java.util.Comparator

open class CallCountColumn : ColumnInfo<FunctionStat, Int>(PythonProfilerBundle.message("profiler.view.call.count")) {
  override fun valueOf(entry: FunctionStat): Int = entry.callCount
  /**
   * Reports the primitive int class rather than the boxed type.
   */
  override fun getColumnClass(): Class<Int> = Int::class.javaPrimitiveType!!
  override fun getComparator(): Comparator<FunctionStat?>? = fieldComparator { o -> o.callCount }
  override fun getRenderer(item: FunctionStat?): CallCountCellRenderer = CallCountCellRenderer()
}
