// Stand-in for the host's notebooks plug-in (not rebuilt): the cells of a notebook as line intervals, and pointers that follow a cell.
package com.intellij.notebooks.visualization

import com.intellij.jupyter.core.jupyter.nbformat.JupyterNotebook
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellType

interface NotebookCellLines {
  val intervals: List<Interval>

  fun intervalsIterator(startLine: Int): Iterator<Interval> = intervals.dropWhile { it.lines.last < startLine }.iterator()

  /** One cell: its index, its lines in the notebook's text (a marker line, then the source) and its type. */
  data class Interval(val ordinal: Int, val lines: IntRange, val jupyterCellType: JupyterCellType)

  companion object {
    private val notebooks = java.util.Collections.synchronizedMap(java.util.WeakHashMap<com.intellij.openapi.editor.Document, JupyterNotebook>())

    /** Ties a notebook editor's document to its notebook. */
    @JvmStatic fun register(document: com.intellij.openapi.editor.Document, notebook: JupyterNotebook) { notebooks[document] = notebook }

    /** The cells of the notebook a document shows; throws IllegalStateException for other documents. */
    @JvmStatic fun get(document: com.intellij.openapi.editor.Document): NotebookCellLines = of(checkNotNull(notebooks[document]) { "not a notebook document" })

    @JvmStatic fun get(editor: com.intellij.openapi.editor.Editor): NotebookCellLines = get(editor.document)

    /** The notebook a document shows. */
    @JvmStatic fun notebookOf(document: com.intellij.openapi.editor.Document): JupyterNotebook? = notebooks[document]

    /** The intervals of a notebook's cells as they stand now. */
    @JvmStatic
    fun of(notebook: JupyterNotebook): NotebookCellLines {
      var line = 0
      val list = notebook.computeCells().mapIndexed { i, cell ->
        val count = 1 + cell.source.lines().size
        Interval(i, line until line + count, cell.cellTypeProvider.jupyterCellType).also { line += count }
      }
      return object : NotebookCellLines { override val intervals: List<Interval> = list }
    }
  }
}

/** Follows a cell while the notebook changes; null once the cell is gone. */
fun interface NotebookIntervalPointer {
  fun get(): NotebookCellLines.Interval?
}
