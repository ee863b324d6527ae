/*
 * Holds a table's column types and names as parallel lists.
 */
package com.intellij.dataWrangler.jupyterPython.cell

data class JupyterTableInfo(val columnTypes: List<String>, val columnNames: List<String>)
