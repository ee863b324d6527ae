/*
 * Renders an integer cell as the number, then its share of totalMs in gray, right-aligned in a
 * fixed width.
 */
package com.intellij.python.profiler

import com.intellij.ui.ColoredTableCellRenderer
import com.intellij.ui.SimpleTextAttributes
import javax.swing.JTable

class NumberWithPercentCellRenderer(private val totalMs: Int): ColoredTableCellRenderer() {
  override fun customizeCellRenderer(
    table: JTable, value: Any?,
    selected: Boolean, hasFocus: Boolean,
    row: Int, column: Int
  ) {
    if (value is Int) {
      append(value.toString())
      val format = percent(value, totalMs)
      append(format, SimpleTextAttributes.GRAY_ATTRIBUTES)
      // The width fits the widest expected text plus 20 pixels so a column lines up; for totalMs
      // 1500 it measures "1500 100%".
      val width = getFontMetrics(font).stringWidth(totalMs.toString() + " 100%") + 20
      appendTextPadding(width, /* alignment: SwingConstants.RIGHT */ 4)
    }
  }
}
