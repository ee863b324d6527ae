/*
 * Describes a custom command: its source file and a function with typed, optionally defaulted
 * arguments. Data class equality here decides factory equality.
 */
package com.intellij.dataWrangler.jupyterPython.operations.custom

import com.intellij.dataWrangler.impl.operations.DWTypeDesc
import com.intellij.openapi.vfs.VirtualFile

data class JupyterCustomCommandInfo(
  val file: VirtualFile,
  val func: FunctionInfo,
) {
  data class ArgInfo(
    val id: String,
    val displayName: String?,
    val type: String?,
    val def: String?,
  ) {

    /**
     * The field type comes from parseType with the display name and default, and the field is
     * keyed by the argument id.
     */
    fun asField(): DWTypeDesc.DWStructTypeDesc.Field<JupyterCustomCommandParameters, *> {
      return parseType(type, displayName, def).buildField(id)
    }
  }

  data class FunctionInfo(
    val id: String,
    val displayName: String?,
    val description: String,
    val label: String?,
    val details: String?,
    val args: List<ArgInfo>,
  )
}
