/*
 * A single caller-to-callee edge between two call graph nodes, using the relationship named
 * GENERALIZATION with a delta arrow at the source end.
 */
package com.intellij.python.profiler.callgraph

import com.intellij.diagram.DiagramEdgeBase
import com.intellij.diagram.DiagramRelationshipInfo
import com.intellij.diagram.DiagramRelationshipInfoAdapter
import com.intellij.python.profiler.FunctionStat
import java.awt.Shape

internal class CallGraphEdge(source: CallGraphNode, target: CallGraphNode):
  DiagramEdgeBase<FunctionStat>(source, target, object : DiagramRelationshipInfoAdapter("GENERALIZATION") {
    override fun getSourceArrow(): Shape = DiagramRelationshipInfo.DELTA
  })
