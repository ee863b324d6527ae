// Stand-in for the host's data-science plug-in (not rebuilt): the metadata of its SQL cells (the name of their result variable).
@file:JvmName("SqlMetadataKt")
package com.intellij.dataspell.jupyter.customCells.sql.metadata

import com.intellij.jupyter.core.jupyter.nbformat.JupyterCell

class JupyterSqlCellMetadata(val variableName: String?)

fun JupyterCell.getSqlMetadata(): JupyterSqlCellMetadata? = getMetadata("sql")?.let { JupyterSqlCellMetadata(it.path("variable_name").textValue()) }
