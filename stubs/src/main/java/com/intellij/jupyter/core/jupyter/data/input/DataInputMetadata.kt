// Stand-in for the host's Jupyter plug-in (not rebuilt): the metadata of its data input cells (the name of their variable).
@file:JvmName("DataInputMetadataKt")
package com.intellij.jupyter.core.jupyter.data.input

import com.intellij.jupyter.core.jupyter.nbformat.JupyterCell

class JupyterDataInputMetadata(val variableName: String?)

fun JupyterCell.getDataInputMetadata(): JupyterDataInputMetadata? = getMetadata("data_input")?.let { JupyterDataInputMetadata(it.path("variable_name").textValue()) }

fun JupyterCell.getDataInputTableMetadata(): JupyterDataInputMetadata? = getMetadata("data_input_table")?.let { JupyterDataInputMetadata(it.path("variable_name").textValue()) }
