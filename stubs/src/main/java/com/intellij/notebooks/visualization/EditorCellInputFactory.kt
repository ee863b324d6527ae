// Stand-in for the host's notebooks plug-in (not rebuilt): factories plug-ins register for the input component of their cells.
package com.intellij.notebooks.visualization

import com.intellij.notebooks.visualization.ui.EditorCell
import com.intellij.notebooks.visualization.ui.EditorCellViewComponent
import com.intellij.openapi.extensions.ExtensionPointName

interface EditorCellInputFactory {
  fun createComponent(cell: EditorCell): EditorCellViewComponent
  fun supports(cell: EditorCell): Boolean

  companion object {
    @JvmField val EP: ExtensionPointName<EditorCellInputFactory> = ExtensionPointName.create("org.jetbrains.plugins.notebooks.editor.notebookCellInputFactory")
  }
}
