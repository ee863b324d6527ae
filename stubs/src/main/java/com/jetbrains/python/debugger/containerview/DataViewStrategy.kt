// Stand-in for the Python plug-in (host, not rebuilt): how the data viewer shows a type (arrays, data frames, series …).
package com.jetbrains.python.debugger.containerview

open class DataViewStrategy(val typeName: String) {
  /** The expression of [varName] with only the rows that pass [filter] (a pandas mask on the filter's column). */
  open fun filterModifier(varName: String, filter: ColumnFilter): String {
    val column = "$varName[$varName.columns[${filter.column}]]"
    val mask = when (filter.mode) {
      ColumnFilter.Mode.EXPRESSION -> filter.filter.replace("x", column)
      ColumnFilter.Mode.SUBSTRING -> "$column.astype(str).str.contains('${filter.filter}', regex=False)"
      ColumnFilter.Mode.REGEX -> "$column.astype(str).str.contains('${filter.filter}', regex=True)"
    }
    return "$varName[$mask]"
  }

  /** The expression of [varName] sorted by the key's column. */
  open fun sortModifier(varName: String, key: javax.swing.RowSorter.SortKey): String =
    "$varName.sort_values(by=$varName.columns[${key.column}], ascending=${if (key.sortOrder == javax.swing.SortOrder.ASCENDING) "True" else "False"})"

  companion object {
    /**
     * Every listed type gets a plain DataViewStrategy here, unlike the plug-in, where arrays, data
     * frames and series each have their own strategy subclass.
     */
    private val TYPES = listOf("ndarray", "recarray", "DataFrame", "Series", "GeoDataFrame", "GeoSeries", "Tensor", "EagerTensor",
                               "SparseTensor", "ResourceVariable", "Dataset")

    /** The strategy of a value's type, or null when the viewer can't show it. */
    @JvmStatic
    fun getStrategy(type: String?): DataViewStrategy? = type?.takeIf { it in TYPES }?.let { DataViewStrategy(it) }
  }
}
