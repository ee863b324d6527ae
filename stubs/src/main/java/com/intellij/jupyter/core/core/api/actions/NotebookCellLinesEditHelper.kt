// Stand-in for the host's Jupyter plug-in (not rebuilt): the text of a new cell in a notebook editor ("#%%" marker line, then the source).
package com.intellij.jupyter.core.core.api.actions

import com.intellij.jupyter.core.jupyter.helper.notebookOrNull
import com.intellij.notebooks.jupyter.core.jupyter.CellType
import com.intellij.openapi.editor.Editor

class NotebookCellLinesEditHelper private constructor() {
  fun makeCell(source: String, type: CellType): String? = when (type) {
    CellType.CODE -> "#%%\n$source"
    CellType.MARKDOWN -> "#%% md\n$source"
    CellType.RAW -> null
  }

  companion object {
    private val INSTANCE = NotebookCellLinesEditHelper()
    @JvmStatic fun getOrNull(editor: Editor): NotebookCellLinesEditHelper? = if (editor.notebookOrNull != null) INSTANCE else null
  }
}
