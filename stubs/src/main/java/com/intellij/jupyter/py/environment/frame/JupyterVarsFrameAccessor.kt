// Stand-in for the host's Jupyter plug-in (not rebuilt): the notebook kernel's variables seen as a debugger frame.
package com.intellij.jupyter.py.environment.frame

import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.jupyter.core.executor.kernel.JupyterKernels
import com.intellij.jupyter.py.debugger.JupyterDebugProcess
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.frame.XValueChildrenList
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.PyFrameAccessor

class JupyterVarsFrameAccessor(private val project: Project, private val file: BackedNotebookVirtualFile)
  : PyFrameAccessor by JupyterKernels.get(project, file) {

  /** Executed code answers what it printed (as the value); an expression is evaluated. */
  override fun evaluate(expression: String, execute: Boolean, doTrunc: Boolean): PyDebugValue {
    val kernel = JupyterKernels.get(project, file)
    if (!execute) return kernel.evaluate(expression, false, doTrunc)
    return PyDebugValue(expression, null, null, kernel.execCode(expression), null, false, false, false, null, this)
  }

  /** The properties of a variable, as the kernel helper prints them. */
  override fun loadVariable(variable: PyDebugValue): XValueChildrenList? {
    val kernel = JupyterKernels.get(project, file)
    val out = kernel.execCode(JupyterDebugProcess.createHelpersCommand(project, file) +
                              "import pydev_jupyter_vars\npydev_jupyter_vars.get_variable(${com.intellij.jupyter.core.jackson.writeValueAsString(variable.name)})\n")
    return JupyterVarsFrameParser.parseFrameVars(out, variable, this)
  }
}
