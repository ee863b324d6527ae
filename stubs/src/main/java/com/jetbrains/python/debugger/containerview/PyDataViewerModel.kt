// Stand-in for the Python plug-in (host, not rebuilt): what a data viewer panel shows: the value, its (sliced) expression and format.
package com.jetbrains.python.debugger.containerview

import com.intellij.openapi.project.Project
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.PyFrameAccessor

class PyDataViewerModel(val project: Project, val frameAccessor: PyFrameAccessor) {
  var format: String = "%"
  var debugValue: PyDebugValue? = null
  var modifiedVarName: String? = null
  var protectedColored: Boolean = true
  val isModified: Boolean get() = modifiedVarName != null
  val originalVarName: String? get() = debugValue?.evaluationExpression
}
