// Stand-in for the host's Jupyter plug-in (not rebuilt): reads the properties the kernel helper printed ("name=value" lines).
package com.intellij.jupyter.py.environment.frame

import com.intellij.xdebugger.frame.XValueChildrenList
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.PyFrameAccessor

object JupyterVarsFrameParser {
  @JvmStatic
  fun parseFrameVars(text: String, parent: PyDebugValue, frameAccessor: PyFrameAccessor): XValueChildrenList {
    val list = XValueChildrenList()
    text.lines().filter { '=' in it }.forEach { line ->
      list.add(PyDebugValue(line.substringBefore('='), null, null, line.substringAfter('='), null, false, false, false, null, frameAccessor))
    }
    return list
  }
}
