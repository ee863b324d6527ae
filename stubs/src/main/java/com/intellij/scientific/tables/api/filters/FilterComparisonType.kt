// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): the comparisons a column filter offers.
package com.intellij.scientific.tables.api.filters

enum class FilterComparisonType {
  EQUALS, NOT_EQUALS, LESS, LESS_OR_EQUAL, GREATER, GREATER_OR_EQUAL, IS_NONE, IS_NOT_NONE, IN, NOT_IN, CONTAINS, STARTS_WITH, ENDS_WITH
}
