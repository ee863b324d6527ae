/*
 * Diagram node wrapping one function's stats, which also serve as its identifying element; its
 * tooltip is the function name, and it has no icon.
 */
package com.intellij.python.profiler.callgraph

import com.intellij.diagram.DiagramNodeBase
import com.intellij.python.profiler.FunctionStat
import javax.swing.Icon

class CallGraphNode(
  val callStat: FunctionStat
): DiagramNodeBase<FunctionStat>(CallGraphDiagramProvider) {
  override fun getTooltip(): String = callStat.name
  override fun getIcon(): Icon? = null
  override fun getIdentifyingElement(): FunctionStat = callStat
}
