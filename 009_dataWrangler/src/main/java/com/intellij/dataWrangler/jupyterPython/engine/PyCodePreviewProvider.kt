/*
 * Produces the pandas code for a list of steps by passing each step's generator calls to a
 * CodeExtractingGenerator through a wrapper that drops repeated imports.
 */
package com.intellij.dataWrangler.jupyterPython.engine

import com.intellij.dataWrangler.jupyterPython.operations.JupyterPyCommandBase
import com.intellij.dataWrangler.jupyterPython.operations.asContextData
import com.intellij.dataWrangler.operations.CodePreviewProvider
import com.intellij.dataWrangler.operations.DataWranglerCommand

/**
 * Turns wrangler steps into pandas code: the imports the steps need (each once), the initial line, then each step's lines
 * on the table variable; the last line names the variable so a notebook shows the result.
 */
class PyCodePreviewProvider : CodePreviewProvider<PythonDataWranglerContext> {
  /**
   * The live context is read through asContextData, and no initial line is added.
   */
  override suspend fun getTransformationCode(context: PythonDataWranglerContext, commands: List<DataWranglerCommand<PythonDataWranglerContext>>): String =
    getTransformationCode(context.asContextData(), "", commands)

  suspend fun getTransformationCode(context: JupyterPyCommandBase.TableInfoData, initCode: String, commands: List<DataWranglerCommand<*>>): String {
    val generator = CodeExtractingGenerator()
    // The generator keeps every import it is handed; steps that need the same one (custom operations of one file) add it once.
    val imports = mutableSetOf<String>()
    val once = object : JupyterPyCommandBase.CodeGenerator by generator {
      override fun addImport(importCode: String) { if (imports.add(importCode)) generator.addImport(importCode) }
    }
    // An empty initCode adds no line, so the code starts with the first step's lines.
    if (initCode.isNotEmpty()) generator.addCommand(initCode)
    // Commands that are not JupyterPyCommandBase are skipped and add no code.
    for (command in commands) {
      (command as? JupyterPyCommandBase<*>)?.generate(context, once)
    }
    // The last line is the bare variable, so for table df the code ends with a line holding just
    // df.
    generator.addCommand(context.tableName)
    return generator.getFullCode()
  }
}
