/*
 * Supplies the debugger tree's values: each variable the adapter reports becomes a
 * PythonDapVariable bound to this factory, its command processor and the debug process.
 */
package com.intellij.python.dap

import com.intellij.platform.dap.DapCommandProcessor
import com.intellij.platform.dap.DapVariable
import com.intellij.platform.dap.xdebugger.DapXDebuggerPresentationFactory
import com.intellij.xdebugger.frame.XValue

/** Shows the adapter's variables as [PythonDapVariable]s of the process, so they can be viewed as arrays and turned into PyDebugValues. */
@Suppress("UnstableApiUsage")
class PythonDapPresentationFactory(private val process: PythonDapDebugProcess) : DapXDebuggerPresentationFactory() {
  override fun createXValue(commandProcessor: DapCommandProcessor, variable: DapVariable): XValue =
    PythonDapVariable(this, commandProcessor, variable, null, process)
}
