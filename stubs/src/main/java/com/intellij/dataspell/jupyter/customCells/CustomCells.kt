// Stand-in for the host's data-science plug-in (not rebuilt): helpers of its custom notebook cells (the last PSI element of a cell has no
// parse tree here; a data frame of the cells above is a kernel variable of type DataFrame assigned in one of them).
@file:JvmName("CustomCellsKt")
package com.intellij.dataspell.jupyter.customCells

import com.intellij.jupyter.core.jupyter.helper.getNotebookFileOrNull
import com.intellij.jupyter.py.environment.stores.JupyterEnvironmentStore
import com.intellij.notebooks.visualization.NotebookCellLines
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiElement
import com.jetbrains.python.debugger.values.DataFrameDebugValue

fun Editor.getLastPsiElement(lastLine: Int?): PsiElement? = null

suspend fun Editor.findDataFrameInPreviousCells(interval: NotebookCellLines.Interval): String? {
  val file = getNotebookFileOrNull() ?: return null
  val frames = JupyterEnvironmentStore.getInstance(project ?: return null).getFrameVariables(file.file) ?: return null
  val names = (0 until frames.size()).map { frames.getValue(it) }.filterIsInstance<DataFrameDebugValue>().map { it.name }
  return file.notebook.computeCells().take(interval.ordinal).reversed().firstNotNullOfOrNull { cell ->
    names.lastOrNull { Regex("(?m)^\\s*${Regex.escape(it)}\\s*=").containsMatchIn(cell.source) }
  }
}
