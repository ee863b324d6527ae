/*
 * Stores a Data Wrangler cell's output variable name in the metadata's variableName field. It
 * mirrors the input variable property, but validation depends on the cell's language. set copies
 * the existing or default metadata with the new name. get returns null when there is no metadata.
 */
package com.intellij.dataWrangler.jupyterPython.cell

import com.intellij.jupyter.core.jupyter.data.input.JupyterDataInputCellProperty
import com.intellij.jupyter.core.jupyter.data.input.JupyterDataInputUniqueNameGenerator
import com.intellij.jupyter.core.jupyter.data.input.JupyterDataInputUtil
import com.intellij.jupyter.core.jupyter.nbformat.JupyterCell
import com.intellij.lang.Language
import com.intellij.openapi.project.Project

internal class JupyterDataWranglerOutputVariableName(private val cell: JupyterCell, private val language: Language)
  : JupyterDataInputCellProperty {
  override fun set(value: String) {
    cell.getDataWranglerMetadataOrDefault()
      .copy(variableName = value)
      .let { cell.setDataWranglerMetadata(it) }
  }

  override fun get(): String? {
    return cell.getDataWranglerMetadata()?.variableName
  }

  override fun default(): String {
    return "dw_out_0"
  }

  override fun isValid(name: String, project: Project?): Boolean {
    // Checks the name as an identifier of the language this property was built with.
    return JupyterDataInputUtil.isValidIdentifier(name, project, language)
  }

  companion object {
    /**
     * Uses the prefix "dw_out_" and reads each cell's output variable name as an already taken
     * name.
     */
    val nameGenerator = JupyterDataInputUniqueNameGenerator("dw_out_") {
      it.getDataWranglerMetadata()?.variableName
    }
  }
}
