// Stand-in for the host's notebooks plug-in (not rebuilt): the cells selected in a notebook editor, and pointer factories.
@file:JvmName("NotebookSelectionKt")
package com.intellij.notebooks.visualization

import com.intellij.jupyter.core.jupyter.helper.notebookOrNull
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key

class NotebookCellSelectionModel(private val editor: Editor) {
  var selected: List<NotebookCellLines.Interval> = emptyList()
    private set

  fun selectSingleCell(interval: NotebookCellLines.Interval) { selected = listOf(interval) }
}

private val SELECTION = Key.create<NotebookCellSelectionModel>("notebook.cell.selection")

fun getCellSelectionModel(editor: Editor): NotebookCellSelectionModel? {
  val impl = editor as? com.intellij.openapi.editor.impl.EditorImpl ?: return null
  if (editor.notebookOrNull == null) return null
  return impl.getUserData(SELECTION) ?: NotebookCellSelectionModel(editor).also { impl.putUserData(SELECTION, it) }
}

/** Makes pointers that follow a cell of a notebook document (by its index). */
class NotebookIntervalPointerFactory(private val document: Document) {
  /**
   * Finds the cell by the ordinal it had when made, so an insert above shifts it onto another
   * cell; the plug-in's pointers follow the cell itself.
   */
  fun create(interval: NotebookCellLines.Interval): NotebookIntervalPointer = NotebookIntervalPointer { NotebookCellLines.get(document).intervals.getOrNull(interval.ordinal) }

  companion object {
    @JvmStatic fun get(project: Project, document: Document): NotebookIntervalPointerFactory = NotebookIntervalPointerFactory(document)
  }
}
