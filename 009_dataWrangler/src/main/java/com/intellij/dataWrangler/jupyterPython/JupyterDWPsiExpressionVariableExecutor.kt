/*
 * Finds which variable or expression a Jupyter cell outputs, given an editor and a line inside
 * that cell. getLastPsiExpression finds the cell holding that line. For SQL and data input cells
 * it reads the result variable's name from the cell metadata and looks up a Python expression for
 * it to get an element type. Other cells, and cells without that metadata, fall back to
 * getDefaultExpression, which uses the text of the last PSI element for the line.
 */
package com.intellij.dataWrangler.jupyterPython

import com.intellij.dataWrangler.jupyterPython.cell.getPyExpression
import com.intellij.dataspell.jupyter.customCells.getLastPsiElement
import com.intellij.dataspell.jupyter.customCells.sql.metadata.getSqlMetadata
import com.intellij.jupyter.core.jupyter.data.input.getDataInputMetadata
import com.intellij.jupyter.core.jupyter.data.input.getDataInputTableMetadata
import com.intellij.jupyter.core.jupyter.helper.getJupyterCell
import com.intellij.jupyter.tables.PsiExpressionVariableExecutor
import com.intellij.notebooks.visualization.getCell
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiElement
import com.intellij.psi.util.getElementType
import com.intellij.scientific.tables.api.OutputPsiExpression
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellType

class JupyterDWPsiExpressionVariableExecutor : PsiExpressionVariableExecutor {
  override fun getLastPsiExpression(editor: Editor?, lastLine: Int?): OutputPsiExpression? {
    // Both inputs are required, and an editor with no project also yields null.
    if (editor != null && lastLine != null) {
      val project = editor.project ?: return null
      val lastLineInterval = editor.getCell(lastLine)
      val cell = editor.getJupyterCell(lastLineInterval.ordinal)
      val customCellType = cell?.cellTypeProvider?.jupyterCellType

      // Custom SQL and data input cells keep the name of their result variable in the cell metadata
      val variableNameFromMetadata =
        when (customCellType) {
          JupyterCellType.SQL -> cell.getSqlMetadata()?.variableName
          JupyterCellType.DATA_INPUT -> {
            // Table metadata is checked first, so its variable name wins when both kinds of data
            // input metadata are present.
            cell.getDataInputTableMetadata()?.variableName ?: cell.getDataInputMetadata()?.variableName
          }
          else -> null
        }

      if (variableNameFromMetadata != null) {
        val elementOfExpression = getPyExpression(variableNameFromMetadata, project)

        // The name is still returned when getPyExpression finds no element; only the element type
        // is then null.
        return OutputPsiExpression(variableNameFromMetadata, elementOfExpression?.getElementType())
      }

      return getDefaultExpression(editor, lastLine)
    }
    return null
  }

  private fun getDefaultExpression(editor: Editor, lastLine: Int?): OutputPsiExpression? {
    return editor.getLastPsiElement(lastLine)
      ?.let { OutputPsiExpression(it.text, it.getElementType()) }
  }
}
