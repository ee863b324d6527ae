/*
 * Pairs a column name with its pandas type, which may be null.
 */
package com.intellij.dataWrangler.jupyterPython.engine

data class ColumnInfo(val name: String, val type: PandasDataFrameType?)
