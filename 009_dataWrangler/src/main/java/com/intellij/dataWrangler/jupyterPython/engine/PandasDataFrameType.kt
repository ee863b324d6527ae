/*
 * Maps the dtype names pandas prints to known column kinds, with numeric and text flags that the
 * column pickers filter on.
 */
package com.intellij.dataWrangler.jupyterPython.engine

/** A pandas column dtype, by the name pandas prints for it (dtype('O') is the object dtype). */
enum class PandasDataFrameType(val type: String, val isNumeric: Boolean = false, val isText: Boolean = false) {
  INT64("int64", isNumeric = true), INT32("int32", isNumeric = true), FLOAT64("float64", isNumeric = true), FLOAT32("float32", isNumeric = true),
  BOOL("bool"), OBJECT("O", isText = true), STRING("string", isText = true), DATETIME64("datetime64"), CATEGORY("category");

  companion object {
    /**
     * Matching is exact and case-sensitive; a name not listed, such as int8, gives null, and so
     * does null.
     */
    fun of(type: String?): PandasDataFrameType? = entries.firstOrNull { it.type == type }
  }
}
