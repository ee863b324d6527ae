// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): the expression (and its type) whose value a table shows.
package com.intellij.scientific.tables.api

data class OutputPsiExpression(val expression: String, val type: Any?)
