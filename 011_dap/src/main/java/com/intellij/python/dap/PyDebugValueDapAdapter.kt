/*
 * Presents a DAP variable as a Python debug value. The variable's name, type and value feed the
 * parent constructor. A default DAP value, built from the same factory, command processor,
 * variable and icon, handles child expansion. The copy constructor reuses every field of another
 * adapter and then replaces only the name.
 */
package com.intellij.python.dap

import com.intellij.platform.dap.DapCommandProcessor
import com.intellij.platform.dap.DapVariable
import com.intellij.platform.dap.xdebugger.DefaultDapXValue
import com.intellij.xdebugger.frame.XCompositeNode
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.PyFrameAccessor

import javax.swing.Icon

@Suppress("UnstableApiUsage")
internal class PyDebugValueDapAdapter(
  val factory: PythonDapPresentationFactory,
  val commandProcessor: DapCommandProcessor,
  val dapVariable: DapVariable,
  val icon: Icon?,
  frameAccessor: PyFrameAccessor) : PyDebugValue(
  dapVariable.name,
  dapVariable.type,
  null,
  dapVariable.value,
  "3,3",
  false,
  false,
  false,
  "",
  frameAccessor,
) {
  val dapDefaultValue: DefaultDapXValue = DefaultDapXValue(factory, commandProcessor, dapVariable, icon)

  internal constructor(customPyDebugValue: PyDebugValueDapAdapter, newName: String) : this(
    customPyDebugValue.factory,
    customPyDebugValue.commandProcessor,
    customPyDebugValue.dapVariable,
    customPyDebugValue.icon,
    customPyDebugValue.getFrameAccessor()
  ) {
    // The name is set after delegation because the primary constructor always takes the variable's
    // own name.
    this.myName = newName
  }

  /**
   * Children come from the DAP default value rather than from the parent class.
   */
  override fun computeChildren(node: XCompositeNode) {
    dapDefaultValue.computeChildren(node)
  }
}
