/*
 * Suppresses Python unresolved-reference warnings in notebook-backed files when the name is
 * defined outside the current cell's text. ignoreUnresolvedReference first checks whether an
 * earlier data wrangler cell declares the name as its variable, then whether the global Python
 * variables the environment store holds for the file include it. Only when both checks fail does
 * the warning stay.
 */
package com.intellij.dataWrangler.jupyterPython.cell.resolver

import com.intellij.dataWrangler.jupyterPython.cell.JUPYTER_CELL_TYPE_DATA_WRANGLER
import com.intellij.dataWrangler.jupyterPython.cell.getDataWranglerMetadata
import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.jupyter.py.environment.stores.JupyterEnvironmentStore
import com.intellij.notebooks.visualization.NotebookCellLines
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiReference
import com.intellij.xdebugger.XNamedTreeNode
import com.jetbrains.python.inspections.PyInspectionExtension
import com.jetbrains.python.psi.PyElement
import com.jetbrains.python.psi.types.TypeEvalContext

internal class JupyterRuntimeDataWranglerUnresolvedReferenceSkipper : PyInspectionExtension() {
  override fun ignoreUnresolvedReference(node: PyElement, reference: PsiReference, context: TypeEvalContext): Boolean {
    // Files that are not backed by a notebook keep the normal warning.
    val file = context.origin?.virtualFile ?: return false
    val notebookFile = BackedNotebookVirtualFile.takeIfBacked(file) ?: return false

    // Unnamed elements cannot match any variable name, so the warning stays.
    val referenceName = node.name ?: return false
    if (isRelatedToPreviousDataCell(node, notebookFile)) {
      return true
    }

    val variableService = JupyterEnvironmentStore.getInstance(node.project)
    // A null result keeps the warning; otherwise a match needs an XNamedTreeNode entry whose name
    // equals the reference name.
    val runningKernelState = variableService.getGlobalPythonVariables(file, node.project) ?: return false
    return runningKernelState.any { it is XNamedTreeNode && it.name == referenceName }
  }

  private fun isRelatedToPreviousDataCell(element: PyElement, notebookVirtualFile: BackedNotebookVirtualFile): Boolean {
    val document = PsiDocumentManager.getInstance(element.project).getDocument(element.containingFile) ?: return false
    val cursorLine = document.getLineNumber(element.textRange.startOffset)
    return try {
      // The ordinal of the cell holding the element equals the number of cells before it, so
      // subList(0, ordinal) takes only earlier cells, e.g. ordinal 3 checks cells 0 to 2.
      val cellInterval = NotebookCellLines.get(document).intervalsIterator(cursorLine).next()
      val previousCellsCodes = notebookVirtualFile.getNotebook().computeCells().subList(0, cellInterval.ordinal)
      previousCellsCodes.any { cell ->
        val isDataWranglerType = cell.getCellTypeProvider().jupyterCellType == JUPYTER_CELL_TYPE_DATA_WRANGLER
        isDataWranglerType && cell.getDataWranglerMetadata()?.variableName == element.name
      }
    }
    catch (_: IllegalStateException) {
      // A cell lookup that throws IllegalStateException counts as no match.
      false
    }
  }
}
