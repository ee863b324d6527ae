/*
 * Sets how the call graph looks and behaves. The grid is turned off at construction, and each node
 * realizer wraps a newly made CallGraphNodeRenderer. A node's context menu holds one action that
 * navigates to its source through localPathFunction, and a node's tooltip is its file.
 */
package com.intellij.python.profiler.callgraph

import com.intellij.diagram.DiagramEdge
import com.intellij.diagram.DiagramNode
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.graph.base.Graph
import com.intellij.openapi.graph.builder.components.BasicGraphPresentationModel
import com.intellij.openapi.graph.services.GraphNodeRealizerService
import com.intellij.openapi.graph.view.NodeRealizer
import com.intellij.openapi.project.Project
import com.intellij.python.profiler.FunctionStat

import java.nio.file.Path

@Suppress("UnstableApiUsage")
class CallGraphPresentationModel(val project: Project, graph: Graph, private val localPathFunction: (Path) -> Path) : BasicGraphPresentationModel<DiagramNode<FunctionStat>, DiagramEdge<FunctionStat>>(graph) {

    init {
        this.settings.setShowGrid(false)
    }

    override fun getNodeRealizer(node: DiagramNode<FunctionStat>?): NodeRealizer {
        return GraphNodeRealizerService.getInstance().createGenericNodeRealizer("CallGraphRenderer", getRenderer())
    }

    private fun getRenderer(): CallGraphNodeRenderer {
        // The cast relies on the graph builder being a CallGraphBuilder, which
        // createCallGraphBuilder supplies.
        return CallGraphNodeRenderer(this.project, this.graphBuilder as CallGraphBuilder)
    }

    override fun getNodeActionGroup(n: DiagramNode<FunctionStat>?): DefaultActionGroup {
        val actions = DefaultActionGroup()

        // A null node gets an empty action group.
        if (n != null) {
            actions.add(NavigateFromNodeToSourceAction(project, n.identifyingElement, localPathFunction))
        }

        return actions
    }

    override fun getNodeTooltip(n: DiagramNode<FunctionStat>?): String? {
        // Null when either the node or its identifying element is null.
        return n?.identifyingElement?.file
    }
}
