/*
 * Wraps one parsed custom function as a step whose label and description fill the function's
 * templates with the chosen values, and whose code adds the function's file text as an import and
 * then reassigns the table to the call's result.
 */
package com.intellij.dataWrangler.jupyterPython.operations.custom

import com.intellij.dataWrangler.jupyterPython.operations.JupyterPyCommandBase
import com.intellij.openapi.vfs.VfsUtil

/**
 * A step running a user's function: the function's file is put in front of the code, and the table becomes the
 * function's result, called with the table first and the chosen arguments by name.
 */
class JupyterCustomCommand(
  factory: JupyterCustomCommandFactory,
  val info: JupyterCustomCommandInfo,
  parameters: JupyterCustomCommandParameters,
) : JupyterPyCommandBase<JupyterCustomCommandParameters>(factory, parameters) {
  override val commandLabel: String get() = format(info.func.label) ?: factory.commandName
  override val description: String get() = format(info.func.details) ?: factory.description ?: factory.commandName

  /** Replaces {arg} in a label with the argument's value. */
  private fun format(template: String?): String? = template?.takeIf { it.isNotBlank() }?.let {
    // Skips the first argument, the table; an unset value leaves an empty string, so "Drop {col}"
    // becomes "Drop price" or "Drop ".
    info.func.args.drop(1).fold(it) { s, a -> s.replace("{${a.id}}", parameters.values[a.id]?.toString() ?: "") }
  }

  override suspend fun generate(context: TableInfoData, generator: CodeGenerator) {
    generator.addImport(VfsUtil.loadText(info.file).trimEnd())
    // Each later argument becomes ", id=literal", an unset one falling back to its parsed default
    // or None, so clean(df, n: int = 3) left unset emits df = clean(df, n=3).
    val args = info.func.args.drop(1).joinToString("") { a ->
      ", ${a.id}=" + parseType(a.type, a.displayName, a.def).literal(parameters.values[a.id] ?: parseType(a.type, a.displayName, a.def).default)
    }
    generator.addCommand("${context.tableName} = ${info.func.id}(${context.tableName}$args)")
  }
}
