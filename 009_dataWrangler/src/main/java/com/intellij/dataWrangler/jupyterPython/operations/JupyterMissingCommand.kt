package com.intellij.dataWrangler.jupyterPython.operations

import com.intellij.dataWrangler.jupyterPython.engine.PythonDataWranglerContext
import com.intellij.dataWrangler.jupyterPython.operations.custom.JupyterCustomCommandParameters
import com.intellij.dataWrangler.operations.CommandFactory

private class JupyterMissingCommand(factory: CommandFactory<JupyterCustomCommandParameters, PythonDataWranglerContext>, parameters: JupyterCustomCommandParameters):
  JupyterPyCommandBase<JupyterCustomCommandParameters>(factory, parameters) {

  override val commandLabel: String get() = factory.commandName
  override val description: String get() = factory.commandName

  /**
   * Emits only a Python comment line, so running the generated code does nothing; label and
   * description both come from the factory's command name.
   */
  override suspend fun generate(context: TableInfoData, generator: CodeGenerator) {
    generator.addCommand("# $commandLabel")
  }

}
