// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): a table filter: one column condition, or two joined by and/or.
package com.intellij.scientific.tables.api.filters

sealed class FilterExpression {
  data class SingleExpression(val columnName: String, val condition: FilterComparisonType, val filterValue: String?) : FilterExpression()
  data class And(val left: FilterExpression, val right: FilterExpression) : FilterExpression()
  data class Or(val left: FilterExpression, val right: FilterExpression) : FilterExpression()
}
