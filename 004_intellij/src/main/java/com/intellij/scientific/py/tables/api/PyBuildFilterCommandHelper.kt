/*
 * Turns a FilterExpression tree into a filter command string. Leaves become a column expression
 * through getColumnVariableExpressionForFilterCommand and then a comparison through
 * composeFilterCommandOneColumn, both supplied by the implementer, with
 * composeFilterCommandOneColumnCommon as a shared operator mapping they may call; And and Or nodes
 * recurse into both sides.
 */
package com.intellij.scientific.py.tables.api

import com.intellij.scientific.tables.api.filters.FilterComparisonType.EQUALS
import com.intellij.scientific.tables.api.filters.FilterComparisonType.GREATER
import com.intellij.scientific.tables.api.filters.FilterComparisonType.GREATER_OR_EQUAL
import com.intellij.scientific.tables.api.filters.FilterComparisonType.LESS
import com.intellij.scientific.tables.api.filters.FilterComparisonType.LESS_OR_EQUAL
import com.intellij.scientific.tables.api.filters.FilterComparisonType.NOT_EQUALS
import com.intellij.scientific.tables.api.filters.FilterExpression
import com.intellij.scientific.tables.api.filters.FilterExpression.And
import com.intellij.scientific.tables.api.filters.FilterExpression.Or
import com.intellij.scientific.tables.api.filters.FilterExpression.SingleExpression

interface PyBuildFilterCommandHelper {
  fun getColumnVariableExpressionForFilterCommand(tableVariable: String, filterExpression: SingleExpression,
                                                  tableColumnsNumber: Int): String
  fun composeFilterCommandOneColumn(columnVariable: String, filterExpression: SingleExpression) : String
  /**
   * filterValue is inserted verbatim, so any quoting must already be part of it: column "col" with
   * GREATER and value "5" gives "col > 5". Conditions other than the six listed throw
   * RuntimeException.
   */
  fun composeFilterCommandOneColumnCommon(
    columnVariable: String,
    filter: SingleExpression
  ) = when (filter.condition) {
    LESS -> "$columnVariable < ${filter.filterValue}"
    LESS_OR_EQUAL -> "$columnVariable <= ${filter.filterValue}"
    GREATER -> "$columnVariable > ${filter.filterValue}"
    GREATER_OR_EQUAL -> "$columnVariable >= ${filter.filterValue}"
    EQUALS -> "$columnVariable == ${filter.filterValue}"
    NOT_EQUALS -> "$columnVariable != ${filter.filterValue}"
    else -> throw RuntimeException("Something went wrong!")
  }

  /**
   * Each side of And and Or is parenthesized because in Python & and | bind tighter than
   * comparisons; And(x, Or(y, z)) becomes "(X) & ((Y) | (Z))", with tableColumnsNumber passed
   * unchanged to every leaf.
   */
  fun composeFilterCommand(tableVariable: String, filter: FilterExpression, tableColumnsNumber: Int): String {
    return when (filter) {
      is SingleExpression -> {
        val columnVariable = getColumnVariableExpressionForFilterCommand(tableVariable, filter, tableColumnsNumber)
        composeFilterCommandOneColumn(columnVariable, filter)
      }
      is And -> {
        "(${composeFilterCommand(tableVariable, filter.left, tableColumnsNumber)}) & (${
          composeFilterCommand(tableVariable, filter.right, tableColumnsNumber)
        })"
      }
      is Or -> {
        "(${composeFilterCommand(tableVariable, filter.left, tableColumnsNumber)}) | (${
          composeFilterCommand(tableVariable, filter.right, tableColumnsNumber)
        })"
      }
    }
  }
}
