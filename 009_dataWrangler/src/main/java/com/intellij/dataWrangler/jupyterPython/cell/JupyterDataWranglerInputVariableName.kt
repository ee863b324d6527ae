/*
 * Stores a Data Wrangler cell's input variable name in its metadata. set copies the existing or
 * default metadata with the new name and writes it back. get returns null when the cell has no
 * wrangler metadata.
 */
package com.intellij.dataWrangler.jupyterPython.cell

import com.intellij.jupyter.core.jupyter.data.input.JupyterDataInputCellProperty
import com.intellij.jupyter.core.jupyter.data.input.JupyterDataInputUniqueNameGenerator
import com.intellij.jupyter.core.jupyter.nbformat.JupyterCell
import com.intellij.lang.Language
import com.intellij.openapi.project.Project

internal class JupyterDataWranglerInputVariableName(private val cell: JupyterCell, private val language: Language)
  : JupyterDataInputCellProperty {
  override fun set(value: String) {
    cell.getDataWranglerMetadataOrDefault()
      .copy(inputVariableName = value)
      .let { cell.setDataWranglerMetadata(it) }
  }

  override fun get(): String? {
    return cell.getDataWranglerMetadata()?.inputVariableName
  }

  override fun default(): String {
    return "dw_0"
  }

  override fun isValid(name: String, project: Project?): Boolean {
    // Every name is accepted here, while the output name is checked as an identifier.
    return true
  }

  companion object {
    /**
     * Uses the prefix "dw_" and reads each cell's input variable name to see which names are
     * taken.
     */
    val nameGenerator = JupyterDataInputUniqueNameGenerator("dw_") {
      it.getDataWranglerMetadata()?.inputVariableName
    }
  }
}
