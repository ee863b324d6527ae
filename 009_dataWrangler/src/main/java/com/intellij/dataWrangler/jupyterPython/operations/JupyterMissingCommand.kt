/*
 * Lets a stored step whose id matches no offered operation still be built and rendered:
 * missingCommandFactory reports that id as both id and name, and its command writes only a comment
 * naming it.
 */
package com.intellij.dataWrangler.jupyterPython.operations

import com.intellij.dataWrangler.jupyterPython.engine.PythonDataWranglerContext
import com.intellij.dataWrangler.jupyterPython.operations.custom.JupyterCustomCommandParameters
import com.intellij.dataWrangler.operations.CommandFactory

private class JupyterMissingCommand(factory: CommandFactory<JupyterCustomCommandParameters, PythonDataWranglerContext>, parameters: JupyterCustomCommandParameters):
  JupyterPyCommandBase<JupyterCustomCommandParameters>(factory, parameters) {

  /**
   * Label and description both resolve to the factory name, which missingCommandFactory sets to
   * the id.
   */
  override val commandLabel: String get() = factory.commandName
  override val description: String get() = factory.commandName

  override suspend fun generate(context: TableInfoData, generator: CodeGenerator) {
    // Adds only a Python comment, so id "dropNa" yields "# dropNa"; the table context is not read
    // and no executable statement is produced.
    generator.addCommand("# $commandLabel")
  }

}

/** The factory of a stored step whose operation is no longer offered: its command only names it. */
internal fun missingCommandFactory(id: String): CommandFactory<JupyterCustomCommandParameters, PythonDataWranglerContext> =
  object : CommandFactory<JupyterCustomCommandParameters, PythonDataWranglerContext> {
    override val id: String get() = id
    override val commandName: String get() = id
    override val description: String? get() = null
    // The meta structure comes from JupyterCustomCommandParameters, the same type createCommand
    // accepts.
    override val parametersMetaType = com.intellij.dataWrangler.impl.operations.toMetaStructure(JupyterCustomCommandParameters::class)
    // Each call builds a new command bound to this factory and passes the parameters on unchanged.
    override fun createCommand(parameters: JupyterCustomCommandParameters) = JupyterMissingCommand(this, parameters)
  }
