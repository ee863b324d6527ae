// Stand-in for the host's Jupyter plug-in (not rebuilt): inserts a cell of a kind below the selected one in a notebook editor.
package com.intellij.jupyter.core.core.impl.actions.insert

import com.intellij.jupyter.core.core.impl.actions.JupyterActonUpdater
import com.intellij.jupyter.core.jupyter.helper.getJupyterEditor
import com.intellij.jupyter.core.jupyter.nbformat.JupyterCell
import com.intellij.notebooks.jupyter.core.jupyter.CellType
import com.intellij.notebooks.visualization.NotebookCellLines
import com.intellij.notebooks.visualization.context.NotebookDataContext
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.jupyter.core.jupyter.helper.notebookOrNull
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellType
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellTypeProvider

open class NotebookInsertCellAction(val cellType: CellType, val cellHeader: String) : AnAction() {
  private val updater by lazy { createActionUpdater() }

  open fun createActionUpdater(): JupyterActonUpdater =
    JupyterActonUpdater().derive { addEnabledAndVisibleProvider { e, _ -> e.dataContext.getJupyterEditor() != null } }

  override fun update(e: AnActionEvent) = updater.update(e)

  override fun actionPerformed(e: AnActionEvent) {
    val editor = e.dataContext.getJupyterEditor() ?: return
    val notebook = editor.notebookOrNull ?: return
    val ordinal = (NotebookDataContext.getSelectedCellInterval(e.dataContext)?.ordinal ?: (notebook.computeCells().size - 1)) + 1
    val type = if (cellType == CellType.MARKDOWN) JupyterCellType.MARKDOWN else JupyterCellType.CODE
    // a cell header names a plug-in's own cell type (its provider's "cellHeader")
    val provider = JupyterCellTypeProvider.EP.extensionList.firstOrNull {
      runCatching { it.javaClass.getMethod("getCellHeader").invoke(it) }.getOrNull() == cellHeader
    } ?: JupyterCellTypeProvider.providerByType(type)
    notebook.computeCells().add(ordinal, JupyterCell(provider, "", null))
    onCellInserted(editor, NotebookCellLines.of(notebook).intervals[ordinal])
  }

  open fun onCellInserted(editor: EditorImpl, interval: NotebookCellLines.Interval) {}
}
