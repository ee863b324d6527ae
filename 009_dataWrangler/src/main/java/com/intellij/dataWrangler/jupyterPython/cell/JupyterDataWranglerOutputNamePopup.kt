/*
 * Popup for the output variable name of a Data Wrangler cell. It differs from the base popup only
 * in the label shown before the variable name.
 */
package com.intellij.dataWrangler.jupyterPython.cell

import com.intellij.dataWrangler.jupyterPython.DataWranglerJupyterPyBundle
import com.intellij.jupyter.core.jupyter.data.input.JupyterDataInputCellProperty
import com.intellij.jupyter.core.jupyter.data.input.JupyterDataInputUniqueNameGenerator
import com.intellij.jupyter.core.jupyter.data.input.JupyterDataInputVariablePopup
import com.intellij.openapi.editor.Editor

internal class JupyterDataWranglerOutputNamePopup(editor: Editor,
                                  name: JupyterDataInputCellProperty,
                                  nameGenerator: JupyterDataInputUniqueNameGenerator)
  : JupyterDataInputVariablePopup(editor, name, nameGenerator) {
  override fun getTextBeforeVariableName(): String {
    return DataWranglerJupyterPyBundle.message("action.JupyterDataWranglerOutputNamePopup.text.before.variable")
  }
}
