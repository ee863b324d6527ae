// Stand-in for the host's Jupyter plug-in (not rebuilt): builds the Python code the plug-in sends to a kernel.
package com.intellij.jupyter.py.variables

class PythonCodeBuilder {
  private val code = StringBuilder()

  fun addCode(text: String): PythonCodeBuilder = apply { if (text.isNotEmpty()) code.append(text.trimEnd()).append('\n') }

  fun addDoNotWriteBytecodePrefix(): PythonCodeBuilder = addCode("import sys as _dw_sys\n_dw_sys.dont_write_bytecode = True")

  /** A call with string arguments. */
  fun addFunctionCall(name: String, vararg args: String): PythonCodeBuilder =
    addCode("$name(" + args.joinToString(", ") { com.intellij.jupyter.core.jackson.writeValueAsString(it) } + ")")

  fun build(): String = code.toString()
}
