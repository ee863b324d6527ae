// Stand-in for the host's notebooks plug-in (not rebuilt): the notebook editor and selected cell of an action's context.
package com.intellij.notebooks.visualization.context

import com.intellij.notebooks.visualization.NotebookCellLines
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.editor.impl.EditorImpl

object NotebookDataContext {
  @JvmField val NOTEBOOK_EDITOR: DataKey<EditorImpl> = DataKey.create("NOTEBOOK_EDITOR")
  @JvmField val SELECTED_CELL_INTERVAL: DataKey<NotebookCellLines.Interval> = DataKey.create("NOTEBOOK_SELECTED_CELL_INTERVAL")

  @JvmStatic fun getNotebookEditor(dataContext: DataContext): EditorImpl? = dataContext.getData(NOTEBOOK_EDITOR)
  @JvmStatic fun getSelectedCellInterval(dataContext: DataContext): NotebookCellLines.Interval? = dataContext.getData(SELECTED_CELL_INTERVAL)
}
