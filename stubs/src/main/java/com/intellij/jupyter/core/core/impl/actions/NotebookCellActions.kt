// Stand-in for the host's Jupyter plug-in (not rebuilt): edits of a notebook's cells (insert, remove, replace by cell text), cell
// conversion with the converters plug-ins register, and the update rules of its cell actions.
package com.intellij.jupyter.core.core.impl.actions

import com.intellij.jupyter.core.core.api.actions.NotebookCellLinesEditHelper
import com.intellij.jupyter.core.jupyter.helper.notebookOrNull
import com.intellij.jupyter.core.jupyter.nbformat.JupyterCell
import com.intellij.jupyter.core.jupyter.nbformat.JupyterNotebook
import com.intellij.notebooks.visualization.NotebookCellLines
import com.intellij.notebooks.visualization.NotebookIntervalPointerFactory
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellType
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellTypeProvider

object NotebookCellLinesDocumentUtils {
  /** Cells from cell text ("#%%" marker lines start cells; "#%% md" a markdown one). */
  internal fun parseCells(text: String): List<JupyterCell> = text.split(Regex("(?m)^(?=#%%)")).filter { it.startsWith("#%%") }.map { part ->
    val marker = part.substringBefore('\n')
    val type = if (marker.trim() == "#%% md") JupyterCellType.MARKDOWN else JupyterCellType.CODE
    JupyterCell(JupyterCellTypeProvider.providerByType(type), part.substringAfter('\n', "").removeSuffix("\n"), null)
  }

  private fun notebook(document: Document): JupyterNotebook = checkNotNull(NotebookCellLines.notebookOf(document)) { "not a notebook document" }

  @JvmStatic
  fun insertCells(document: Document, cellLines: NotebookCellLines, text: String, ordinal: Int, select: Boolean): List<NotebookCellLines.Interval> {
    val cells = parseCells(text)
    notebook(document).computeCells().addAll(ordinal, cells)
    return NotebookCellLines.get(document).intervals.subList(ordinal, ordinal + cells.size)
  }

  @JvmStatic
  fun removeCell(document: Document, interval: NotebookCellLines.Interval, pointerFactory: NotebookIntervalPointerFactory) {
    notebook(document).computeCells().removeAt(interval.ordinal)
  }
}

/** The cells of intervals with their outputs, as they were. */
class NotebookCellsContents(val editor: Editor, val intervals: List<NotebookCellLines.Interval>) {
  val outputs: List<List<Any>> = intervals.map { editor.notebookOrNull?.getCellOrNull(it.ordinal)?.outputs?.toList().orEmpty() }
}

/** Undoing brings the outputs of removed cells back. */
class RemoveOutputsUndoableAction(private val editor: Editor, private val contents: NotebookCellsContents) : UndoableAction {
  override fun undo() {
    contents.intervals.zip(contents.outputs).forEach { (i, o) -> editor.notebookOrNull?.getCellOrNull(i.ordinal)?.outputs?.apply { clear(); addAll(o.filterIsInstance<com.intellij.jupyter.core.jupyter.nbformat.JupyterOutputsBase>()) } }
  }
  override fun redo() {}
  override fun getAffectedDocuments(): Array<DocumentReference> = emptyArray()
  override fun isGlobal(): Boolean = false
}

class NotebookCellConverterTask(
  val editor: EditorImpl,
  val interval: NotebookCellLines.Interval,
  val newType: JupyterCellTypeProvider,
  val editHelper: NotebookCellLinesEditHelper,
)

interface NotebookCellConverter {
  fun convertCell(task: NotebookCellConverterTask): Boolean

  companion object {
    @JvmField val EP: ExtensionPointName<NotebookCellConverter> = ExtensionPointName.create("com.intellij.jupyter.notebookCellConverter")

    /** Replaces a cell by the cells of a cell text. */
    @JvmStatic
    fun replaceCellWithUndoSupport(editor: Editor, cellText: String, interval: NotebookCellLines.Interval, cellLines: NotebookCellLines) {
      val cells = editor.notebookOrNull?.computeCells() ?: return
      cells.removeAt(interval.ordinal)
      cells.addAll(interval.ordinal, NotebookCellLinesDocumentUtils.parseCells(cellText))
    }

    /** Converts a cell to another type: the first registered converter that takes it. */
    @JvmStatic
    fun convert(task: NotebookCellConverterTask): Boolean = EP.extensionList.any { it.convertCell(task) }
  }
}

/** The rules that enable and show a notebook cell action. */
class JupyterActonUpdater(private val providers: List<(AnActionEvent, Project?) -> Boolean> = emptyList()) {
  class Builder(private val providers: MutableList<(AnActionEvent, Project?) -> Boolean>) {
    fun addEnabledAndVisibleProvider(provider: (AnActionEvent, Project?) -> Boolean) { providers.add(provider) }
  }

  fun derive(block: Builder.() -> Unit): JupyterActonUpdater = JupyterActonUpdater(providers.toMutableList().also { Builder(it).block() })

  fun update(e: AnActionEvent) { e.presentation.isEnabledAndVisible = providers.all { it(e, e.project) } }
}
