// Stand-in for the host's Jupyter plug-in (not rebuilt): marks a task that runs one cell.
package com.intellij.jupyter.core.executor.cell

interface JupyterCellTask
