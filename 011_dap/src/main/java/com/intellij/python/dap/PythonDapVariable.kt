/*
 * Adapts a DAP variable to the Python debugger's value view. It shows the value with its type, and
 * adds a "view as" link when the type has an evaluator postfix. It can also rewrap itself as a
 * PyDebugValue. The same frame accessor goes to the link's evaluator and to that wrapper, so both
 * reach the same frame.
 */
package com.intellij.python.dap

import com.intellij.platform.dap.DapCommandProcessor
import com.intellij.platform.dap.DapVariable
import com.intellij.platform.dap.xdebugger.AbstractDapXValue
import com.intellij.platform.dap.xdebugger.DapXDebuggerPresentationFactory
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.XValuePlace
import com.intellij.xdebugger.frame.presentation.XRegularValuePresentation
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import com.jetbrains.python.PydevBundle
import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.PyFrameAccessor
import javax.swing.Icon

class PythonDapVariable(
  factory: DapXDebuggerPresentationFactory,
  commandProcessor: DapCommandProcessor,
  variable: DapVariable,
  icon: Icon? = null,
  val frameAccessor: PyFrameAccessor
) : AbstractDapXValue(factory, commandProcessor, variable, icon) {
  override fun createValuePresentation(variable: DapVariable, isStructured: Boolean, isLazy: Boolean): XValuePresentation {
    // An expanded (structured, not lazy) variable with an empty value string gets empty value and
    // separator, so only its type is shown.
    return if (isStructured && !isLazy && variable.value.isEmpty()) {
      XRegularValuePresentation("", variable.type, "")
    }
    else {
      XRegularValuePresentation(variable.value, variable.type)
    }
  }

  override fun computePresentation(node: XValueNode, place: XValuePlace) {
    super.computePresentation(node, place)

    val expression = this.evaluationExpression
    // The postfix is looked up by the exact type name; types absent from the map get no link.
    val postfix = PyDebugValue.getEvaluatorPostfixes()[variable.type]
    // Both a settable expression and a known postfix are needed, since the evaluator re-evaluates
    // the expression.
    if (expression != null && postfix != null) {
      val linkText = PydevBundle.message("pydev.view.as", postfix)
      node.setFullValueEvaluator(PyDapNumericContainerValueEvaluator(linkText, frameAccessor, expression))
    }
  }

  fun toPyDebugValue(): PyDebugValue {
    // The factory cast throws if this value was built with a presentation factory of another
    // class.
    return PyDebugValueDapAdapter(factory as PythonDapPresentationFactory, commandProcessor, variable, icon, frameAccessor)
  }
}
