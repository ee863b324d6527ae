/*
 * Element manager for the call graph that supports none of its lookups: node acceptance,
 * data-context lookup, titles and tooltips all throw UnsupportedOperationException. Node tooltips
 * come from CallGraphNode itself.
 */
package com.intellij.python.profiler.callgraph

import com.intellij.diagram.AbstractDiagramElementManager
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.python.profiler.FunctionStat

internal class CallGraphElementManager : AbstractDiagramElementManager<FunctionStat>() {
  override fun isAcceptableAsNode(element: Any?): Boolean = throw UnsupportedOperationException() // this method is irrelevant
  override fun findInDataContext(context: DataContext): FunctionStat? = throw UnsupportedOperationException()
  override fun getElementTitle(element: FunctionStat?): String? = throw UnsupportedOperationException()
  override fun getNodeTooltip(element: FunctionStat?): String? = throw UnsupportedOperationException()
}
