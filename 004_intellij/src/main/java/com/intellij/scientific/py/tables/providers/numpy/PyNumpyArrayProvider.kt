/*
 * Application-level service for plain numpy arrays that picks the filter column expression at
 * Python run time, depending on whether the array's dtype has field names.
 */
package com.intellij.scientific.py.tables.providers.numpy

import com.intellij.openapi.components.Service
import com.intellij.scientific.tables.api.DSTableDataType
import com.intellij.scientific.tables.api.filters.FilterExpression

@Service(Service.Level.APP)
class PyNumpyArrayProvider : PyNumpyArrayBaseProvider() {
  override val type: DSTableDataType
    get() = DSTableDataType.NUMPY_ARRAY

  override fun getColumnVariableExpressionForFilterCommand(tableVariable: String,
                                                           filterExpression: FilterExpression.SingleExpression,
                                                           tableColumnsNumber: Int): String {
    // Structured arrays have dtype.names set, while plain arrays have None.
    val isStructuredArray = "getattr(${tableVariable}.dtype, 'names', None) is not None"
    val columnName = filterExpression.columnName

    // For arr and column 1 this gives "(arr[:, 1] if not <check> else arr['1'])": plain arrays are
    // sliced by column index, and structured arrays are indexed by field name.
    return "($tableVariable[:, ${columnName}] if not $isStructuredArray else $tableVariable['${columnName}'])"
  }
}
