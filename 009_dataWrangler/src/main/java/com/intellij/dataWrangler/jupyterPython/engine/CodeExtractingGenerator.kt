/*
 * Collects generated import lines and command lines in separate buffers, each entry ending in a
 * newline, then joins them with all imports ahead of all commands.
 */
package com.intellij.dataWrangler.jupyterPython.engine

import com.intellij.dataWrangler.jupyterPython.operations.JupyterPyCommandBase

class CodeExtractingGenerator: JupyterPyCommandBase.CodeGenerator {

  val imports = StringBuilder()
  val code =  StringBuilder()

  override fun addImport(importCode: String) {
    imports.append(importCode)
      imports.append("\n")
  }

  override fun addCommand(commandCode: String) {
      code.append(commandCode)
      code.append("\n")
  }

  /**
   * A wrapper is simply appended as another command.
   */
  override fun setCommandWrapper(codeWrapper: String) = addCommand(codeWrapper)

  fun getFullCode(): String {
      val res = StringBuilder(imports)
      res.append(code)
      return res.toString()
  }
}
