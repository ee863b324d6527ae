/*
 * Parameters for an operation on one table column: its name, a string that defaults to empty and
 * is marked as a reference.
 */
package com.intellij.dataWrangler.jupyterPython.operations

import com.intellij.dataWrangler.annotations.ColumnIntent
import com.intellij.dataWrangler.annotations.DWColumnIntent
import com.intellij.dataWrangler.annotations.DWTableColumn

data class JupyterColumnParams(
  @DWTableColumn
  @DWColumnIntent(ColumnIntent.REFERENCE)
  var column: String = ""
)
