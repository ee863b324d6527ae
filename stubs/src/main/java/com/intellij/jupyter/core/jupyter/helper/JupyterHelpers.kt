// Stand-in for the host's Jupyter plug-in (not rebuilt): helpers that find a notebook's cells.
@file:JvmName("JupyterHelpersKt")
package com.intellij.jupyter.core.jupyter.helper

import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.jupyter.core.jupyter.nbformat.JupyterCell
import com.intellij.notebooks.visualization.NotebookCellLines

fun NotebookCellLines.Interval.toJupyterCell(file: BackedNotebookVirtualFile): JupyterCell? = file.notebookOrNull?.getCellOrNull(ordinal)
