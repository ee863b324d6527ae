/*
 * Holds two helpers. One maps a Python debugger value to the table data type it is shown as,
 * checking the qualified polars type before the short type name. The other strips ANSI escape
 * sequences from console output.
 */
package com.intellij.scientific.py.tables.util

import com.intellij.execution.process.AnsiEscapeDecoder
import com.intellij.execution.process.ProcessOutputTypes
import com.intellij.scientific.tables.api.DSTableDataType
import com.jetbrains.python.debugger.PyDebugValue

internal fun getDSTableDataType(
  debugValue: PyDebugValue
): DSTableDataType? {
  val qualifiedType = debugValue.typeQualifier
  // We can have different DataFrame and Series types under the same type value
  when {
    qualifiedType?.startsWith("polars.dataframe") == true -> return DSTableDataType.POLARS_DATA_FRAME
    qualifiedType?.startsWith("polars.series") == true -> return DSTableDataType.POLARS_SERIES
  }
  return when (debugValue.type) {
    "ndarray" -> DSTableDataType.NUMPY_ARRAY
    "recarray" -> DSTableDataType.NUMPY_RECARRAY
    "Series", "GeoSeries" -> DSTableDataType.PANDAS_SERIES
    "EagerTensor" -> DSTableDataType.EAGER_TENSOR
    "DataFrame", "GeoDataFrame" -> DSTableDataType.PANDAS_DATA_FRAME
    "Tensor" -> DSTableDataType.TORCH_TENSOR
    "Dataset" -> DSTableDataType.HF_DATASET
    "SparseTensor" -> DSTableDataType.SPARSE_TENSOR
    "ResourceVariable" -> DSTableDataType.RESOURCE_VARIABLE
    else -> null
  }
}

internal fun cleanString(stringWithAnsi: String): String {
  val decoder = AnsiEscapeDecoder()
  val plainTextBuilder = StringBuilder()
  // Only the decoded text chunks are appended, in order, and their output types are ignored.
  decoder.escapeText(stringWithAnsi, ProcessOutputTypes.STDOUT) { text, _ -> plainTextBuilder.append(text) }
  return plainTextBuilder.toString()
}
