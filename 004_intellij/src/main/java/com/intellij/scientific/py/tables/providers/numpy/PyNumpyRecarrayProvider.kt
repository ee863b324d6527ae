/*
 * Application-level service for numpy record arrays whose column expression depends on the table's
 * column count.
 */
package com.intellij.scientific.py.tables.providers.numpy

import com.intellij.openapi.components.Service
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.filters.FilterExpression

@Service(Service.Level.APP)
class PyNumpyRecarrayProvider : PyNumpyArrayBaseProvider() {
  override val type: DSTableDataType
    get() = DSTableDataType.NUMPY_RECARRAY

  override fun getColumnVariableExpressionForFilterCommand(tableVariable: String,
                                                           filterExpression: FilterExpression.SingleExpression,
                                                           tableColumnsNumber: Int): String {
    // Exactly two columns uses the whole variable as the column. Otherwise, for rec and column 0,
    // this gives rec[:, 0].
    return if (tableColumnsNumber == 2) tableVariable else "$tableVariable[:, ${filterExpression.columnName}]"
  }
}
