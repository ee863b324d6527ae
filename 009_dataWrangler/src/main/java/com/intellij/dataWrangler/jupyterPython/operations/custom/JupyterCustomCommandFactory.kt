/*
 * Turns one parsed custom function into a command factory. The parameter structure is built from
 * the function's arguments, the identity and display text come from the info, and each created
 * command gets this factory, the info and the chosen parameters.
 */
package com.intellij.dataWrangler.jupyterPython.operations.custom

import com.intellij.dataWrangler.impl.operations.DWTypes
import com.intellij.dataWrangler.impl.operations.toMetaStructure
import com.intellij.dataWrangler.jupyterPython.engine.PythonDataWranglerContext
import com.intellij.dataWrangler.operations.CommandFactory
import com.intellij.dataWrangler.operations.DataWranglerCommand
import com.intellij.dataWrangler.operations.MetaStruct
import com.intellij.util.text.nullize

class JupyterCustomCommandFactory(
  val info: JupyterCustomCommandInfo,
) : CommandFactory<JupyterCustomCommandParameters, PythonDataWranglerContext> {

  // The first function argument is skipped when building the parameters structure.
  override val parametersMetaType: MetaStruct<JupyterCustomCommandParameters> =
    toMetaStructure(info.func.id,
      JupyterCustomCommandParameters::class,
      DWTypes.createFakeStruct(JupyterCustomCommandParameters::class, info.func.args.asSequence().drop(1).map { it.asField() }.toList())
    )

  override fun createCommand(parameters: JupyterCustomCommandParameters): DataWranglerCommand<PythonDataWranglerContext> {
    return JupyterCustomCommand(this, info, parameters)
  }

  /**
   * For example, file "clean.py" with function id "drop_nulls" gives "custom.clean.drop_nulls".
   */
  override val id: String
    get() = "custom." + info.file.nameWithoutExtension + "." + info.func.id
  override val commandName: String
    get() = info.func.displayName ?: info.func.id
  /**
   * nullize turns an empty description into null.
   */
  override val description: String?
    get() = info.func.description.nullize()

  /**
   * Equality and hash rest only on info, so factories built from the same file and function
   * compare equal.
   */
  override fun equals(other: Any?): Boolean {
    return other is JupyterCustomCommandFactory && info == other.info
  }

  override fun hashCode(): Int {
    return info.hashCode()
  }
}
