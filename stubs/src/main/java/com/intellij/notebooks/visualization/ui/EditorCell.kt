// Stand-in for the host's notebooks plug-in (not rebuilt): a cell shown in a notebook editor, and the component that shows its input.
package com.intellij.notebooks.visualization.ui

import com.intellij.jupyter.core.jupyter.helper.notebookOrNull
import com.intellij.notebooks.visualization.NotebookCellLines
import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.impl.EditorImpl
import javax.swing.JComponent

/** Follows its cell by ordinal; disposed when the cell leaves the editor. */
class EditorCell(val editor: EditorImpl, private val ordinal: Int) : Disposable {
  val intervalOrNull: NotebookCellLines.Interval? get() = editor.notebookOrNull?.let { NotebookCellLines.of(it).intervals.getOrNull(ordinal) }
  val interval: NotebookCellLines.Interval get() = checkNotNull(intervalOrNull) { "the cell is gone" }
  override fun dispose() {}
}

open class EditorCellViewComponent(val component: JComponent)
