/*
 * Holds the single DATA_WRANGLER cell type instance that the provider class returns.
 */
@file:JvmName("DataWranglerJupyterCellTypeProviderKt")

package com.intellij.dataWrangler.jupyterPython.cell

import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellType

val JUPYTER_CELL_TYPE_DATA_WRANGLER: JupyterCellType = JupyterCellType("DATA_WRANGLER")
