// Stand-in for the host's Jupyter plug-in (not rebuilt): whether an editor shows a loaded notebook.
@file:JvmName("JupyterEditorsKt")
package com.intellij.jupyter.core.jupyter.editor

import com.intellij.jupyter.core.jupyter.helper.notebookOrNull
import com.intellij.openapi.editor.Editor

val Editor.isJupyterInitialized: Boolean get() = notebookOrNull != null
