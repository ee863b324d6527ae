// Stand-in for the host's notebooks plug-in (not rebuilt): the cell at a line of a notebook editor.
@file:JvmName("NotebookEditorsKt")
package com.intellij.notebooks.visualization

import com.intellij.jupyter.core.jupyter.helper.notebookOrNull
import com.intellij.openapi.editor.Editor

fun Editor.getCell(line: Int): NotebookCellLines.Interval {
  val intervals = NotebookCellLines.of(checkNotNull(notebookOrNull) { "not a notebook editor" }).intervals
  return intervals.firstOrNull { line in it.lines } ?: intervals.last()
}
