package com.intellij.python.profiler.callgraph

import com.intellij.diagram.DiagramDataModel
import com.intellij.diagram.DiagramEdge
import com.intellij.diagram.DiagramNode
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiManager
import com.intellij.psi.util.PsiModificationTracker
import com.intellij.python.profiler.FunctionStat
import com.intellij.python.profiler.callId

internal class CallGraphDiagramModel(project: Project, functionsStats: List<FunctionStat>
) : DiagramDataModel<FunctionStat>(project, CallGraphDiagramProvider) {

  private val nodes = HashSet<CallGraphNode>()
  private val edges = HashSet<CallGraphEdge>()

  init {
    // we're taking at most 50 functions with the highest share of total time
    functionsStats
      .sortedBy { -it.totalTimeMs.toDouble() / it.baseTotalTime }
      .take(50)
      .forEach { nodes.add(CallGraphNode(it)) }
    // then we create call edges between nodes and the callers and callees
    // in order to do that easily we will keep a map of nodes by call id
    val idToNodes = nodes.associateBy { callId(it.identifyingElement) }
    // Every stat is scanned, not only the kept nodes. An edge is added only when both its caller
    // and its callee are among the 50 kept nodes.
    functionsStats.forEach { call ->
      call.callers.forEach { caller ->
        val source = idToNodes[callId(caller)]
        val target = idToNodes[callId(call)]
        // HashSet drops a repeated edge only if CallGraphEdge defines equality.
        if (source != null && target != null) edges.add(CallGraphEdge(source, target))
      }
    }
  }

  override fun getNodeName(n: DiagramNode<FunctionStat>): String = (n as CallGraphNode).callStat.name
  override fun getEdges(): Collection<DiagramEdge<FunctionStat>> = edges
  override fun getNodes(): Collection<DiagramNode<FunctionStat>> = nodes
  /**
   * The graph is fixed when it is built, so elements cannot be added.
   */
  override fun addElement(element: FunctionStat?): DiagramNode<FunctionStat>? = throw UnsupportedOperationException()
  override fun dispose() {}
  override fun refreshDataModel() {}
  override fun getModificationTracker(): PsiModificationTracker = PsiManager.getInstance(project).modificationTracker
}
