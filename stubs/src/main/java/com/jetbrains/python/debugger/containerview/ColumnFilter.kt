// Stand-in for the Python plug-in (host, not rebuilt): a filter on one column of the data viewer's table.
package com.jetbrains.python.debugger.containerview

class ColumnFilter(val column: Int, val filter: String, val mode: Mode) {
  enum class Mode { EXPRESSION, SUBSTRING, REGEX }

  val isEmpty: Boolean get() = filter.isEmpty()
  val isRegex: Boolean get() = mode == Mode.REGEX
  val isExpression: Boolean get() = mode == Mode.EXPRESSION
}
