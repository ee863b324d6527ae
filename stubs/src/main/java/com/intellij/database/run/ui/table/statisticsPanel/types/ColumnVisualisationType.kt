// Stand-in for the host IDE's database plug-in (not rebuilt): the kinds of column chart.
package com.intellij.database.run.ui.table.statisticsPanel.types

enum class ColumnVisualisationType(private val pythonName: String) {
  HISTOGRAM("histogram"), UNIQUE("unique"), PERCENTAGE("percentage");

  companion object {
    fun fromPythonString(value: String): ColumnVisualisationType? = entries.firstOrNull { it.pythonName == value }
  }
}
