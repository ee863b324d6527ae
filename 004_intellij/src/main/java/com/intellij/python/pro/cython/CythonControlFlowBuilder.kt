/*
 * Extends the Python control-flow builder so each Cython include statement gets its own flow node
 * before the usual Python element handling runs.
 */
package com.intellij.python.pro.cython

import com.intellij.python.pro.cython.psi.CythonIncludeStatement
import com.jetbrains.python.codeInsight.controlflow.PyControlFlowBuilder
import com.jetbrains.python.psi.PyElement

class CythonControlFlowBuilder : PyControlFlowBuilder() {
  override fun visitPyElement(node: PyElement) {
    when(node) {
      is CythonIncludeStatement -> builder.startNode(node)
    }
    super.visitPyElement(node)
  }
}
