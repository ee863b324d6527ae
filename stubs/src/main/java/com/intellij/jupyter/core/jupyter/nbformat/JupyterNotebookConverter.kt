// Stand-in for the host's Jupyter plug-in (not rebuilt): converters a plug-in registers to change cells after loading and before saving.
package com.intellij.jupyter.core.jupyter.nbformat

import com.intellij.openapi.extensions.ExtensionPointName

interface JupyterNotebookConverter {
  fun convertAfterLoading(notebook: JupyterNotebook)
  fun convertBeforeSave(notebookCopy: JupyterNotebook)

  companion object {
    @JvmField val EP: ExtensionPointName<JupyterNotebookConverter> = ExtensionPointName.create("com.intellij.jupyter.notebookConverter")
  }
}
