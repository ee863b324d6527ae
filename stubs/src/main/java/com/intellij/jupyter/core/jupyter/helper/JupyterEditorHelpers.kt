// Stand-in for the host's Jupyter plug-in (not rebuilt): a notebook editor (an editor holding its notebook file) and its cells.
@file:JvmName("JupyterEditorHelpersKt")
package com.intellij.jupyter.core.jupyter.helper

import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.jupyter.core.jupyter.nbformat.JupyterCell
import com.intellij.jupyter.core.jupyter.nbformat.JupyterNotebook
import com.intellij.notebooks.visualization.context.NotebookDataContext
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.util.Key

@JvmField val NOTEBOOK_FILE_KEY: Key<BackedNotebookVirtualFile> = Key.create("jupyter.notebook.file")

fun Editor.getNotebookFileOrNull(): BackedNotebookVirtualFile? = (this as? EditorImpl)?.getUserData(NOTEBOOK_FILE_KEY)

fun Editor.getNotebookFile(): BackedNotebookVirtualFile = checkNotNull(getNotebookFileOrNull()) { "not a notebook editor" }

val Editor.notebookOrNull: JupyterNotebook? get() = getNotebookFileOrNull()?.notebookOrNull

fun Editor.getJupyterCell(ordinal: Int): JupyterCell? = notebookOrNull?.getCellOrNull(ordinal)

fun DataContext.getJupyterEditor(): EditorImpl? = NotebookDataContext.getNotebookEditor(this)

fun AnActionEvent.getNotebookFile(): BackedNotebookVirtualFile? = dataContext.getJupyterEditor()?.getNotebookFileOrNull()

/** The selected cell of the context's notebook editor. */
fun DataContext.getSelectedJupyterCell(): JupyterCell? {
  val interval = NotebookDataContext.getSelectedCellInterval(this) ?: return null
  return getJupyterEditor()?.getJupyterCell(interval.ordinal)
}
