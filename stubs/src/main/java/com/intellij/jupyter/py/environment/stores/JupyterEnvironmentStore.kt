// Stand-in for the host's Jupyter plug-in (not rebuilt): the variables of a notebook's running kernel (none before it runs).
package com.intellij.jupyter.py.environment.stores

import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.jupyter.core.executor.kernel.JupyterKernels
import com.intellij.jupyter.core.jackson
import com.intellij.jupyter.py.environment.frame.JupyterVarsFrameAccessor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.xdebugger.frame.XValue
import com.intellij.xdebugger.frame.XValueChildrenList
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.PyFrameAccessor
import com.jetbrains.python.debugger.values.DataFrameDebugValue

class JupyterEnvironmentStore(private val project: Project) {
  fun getFrameAccessor(file: VirtualFile): PyFrameAccessor? {
    val notebook = BackedNotebookVirtualFile.takeIfBacked(file) ?: return null
    JupyterKernels.getIfStarted(notebook) ?: return null
    return JupyterVarsFrameAccessor(project, notebook)
  }

  /** The kernel's global variables; data frames are DataFrameDebugValues. */
  fun getFrameVariables(file: VirtualFile): XValueChildrenList? {
    val notebook = BackedNotebookVirtualFile.takeIfBacked(file) ?: return null
    val kernel = JupyterKernels.getIfStarted(notebook) ?: return null
    val out = kernel.execCode("import json as _dw_json\nprint(_dw_json.dumps([[k, type(v).__name__, type(v).__module__] for k, v in list(globals().items())" +
                              " if not k.startswith('_') and not isinstance(v, type(_dw_json))]))\n")
    val list = XValueChildrenList()
    val accessor = JupyterVarsFrameAccessor(project, notebook)
    jackson.readTree(out.trim().lines().last()).forEach { v ->
      val (name, type, module) = listOf(v[0].asText(), v[1].asText(), v[2].asText())
      list.add(if (type == "DataFrame") DataFrameDebugValue(name, type, module, null, accessor)
               else PyDebugValue(name, type, module, null, null, false, false, false, null, accessor))
    }
    return list
  }

  /** The kernel's globals as nodes of the variables view. */
  fun getGlobalPythonVariables(file: VirtualFile, project: Project): List<XValue>? =
    getFrameVariables(file)?.let { l -> (0 until l.size()).map { VariableNode(l.getValue(it) as PyDebugValue) } }

  private class VariableNode(val value: PyDebugValue) : XValue(), com.intellij.xdebugger.XNamedTreeNode {
    override fun getName(): String = value.name
    override fun computePresentation(node: com.intellij.xdebugger.frame.XValueNode, place: com.intellij.xdebugger.frame.XValuePlace) =
      value.computePresentation(node, place)
  }

  companion object {
    private val stores = java.util.concurrent.ConcurrentHashMap<Project, JupyterEnvironmentStore>()
    @JvmStatic fun getInstance(project: Project): JupyterEnvironmentStore = stores.computeIfAbsent(project) { JupyterEnvironmentStore(it) }
  }
}
