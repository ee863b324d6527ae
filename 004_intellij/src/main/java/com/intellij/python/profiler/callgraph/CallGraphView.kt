/*
 * Builds the Swing panel that hosts the profiler's call graph. createCallGraphBuilder wires graph,
 * view, presentation model and diagram model into a CallGraphBuilder, which it creates inside a
 * write action. CallGraphView fetches the builder's view in a read action and puts it under a
 * toolbar of common graph actions. select maps a FunctionStat to its node, calls showMe, then
 * makes that node the only selected one.
 */
package com.intellij.python.profiler.callgraph

import com.intellij.diagram.DiagramEdge
import com.intellij.diagram.DiagramNode
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.graph.GraphManager
import com.intellij.openapi.graph.builder.GraphBuilder
import com.intellij.openapi.graph.builder.actions.AbstractGraphAction
import com.intellij.openapi.graph.builder.util.DataProviderFactory
import com.intellij.openapi.graph.view.Graph2DView
import com.intellij.openapi.project.Project
import com.intellij.python.profiler.FunctionStat
import com.intellij.util.ui.UIUtil

import java.awt.BorderLayout
import java.nio.file.Path

import javax.swing.JPanel

class CallGraphView(project: Project, localPathFunction: (Path) -> Path, functionsStats: List<FunctionStat>, private val showMe: () -> Unit) : JPanel(BorderLayout()) {
    /**
     * As a property initializer this runs before the init block, so builder is ready when init
     * reads it.
     */
    val builder: GraphBuilder<DiagramNode<FunctionStat>, DiagramEdge<FunctionStat>> = createCallGraphBuilder(project, functionsStats, localPathFunction)

    init {
        @Suppress("RedundantLambdaArrow")
        val view = ReadAction.compute<Graph2DView, RuntimeException> { -> builder.getView() }
        @Suppress("UnstableApiUsage")
        val jComponent = view.getJComponent()

        val commonToolbarActions = AbstractGraphAction.getCommonToolbarActions()
        val toolbar = createToolbarPanel(commonToolbarActions)
        // Points the toolbar's actions at the graph component.
        toolbar.targetComponent = jComponent
        add(toolbar.component, BorderLayout.NORTH)
        add(jComponent, BorderLayout.CENTER)
    }

    private fun createToolbarPanel(actionsGroup: DefaultActionGroup): ActionToolbar {
        val actions = DefaultActionGroup()

        actions.add(actionsGroup)

        return ActionManager.getInstance().createActionToolbar("PyCallGraphView", actions, true)
    }

    fun select(funcStat: FunctionStat) {
        // Matches nodes by equality of identifyingElement and takes the first match. A stat with
        // no node throws IllegalArgumentException before showMe runs.
        val node = builder.graphDataModel.nodes.find { it.identifyingElement == funcStat} ?: throw IllegalArgumentException();

        showMe.invoke()
        // Clears every node and bend selection first, so only the found node ends up selected.
        builder.view.graph2D.selectAllNodesAndBends(false)
        builder.view.graph2D.setSelected(builder.getNode(node), true)
    }
}

@Suppress("UnstableApiUsage")
fun createCallGraphBuilder(project: Project, functionsStats: List<FunctionStat>, localPathFunction: (Path) -> Path): GraphBuilder<DiagramNode<FunctionStat>, DiagramEdge<FunctionStat>> {
    val graphManager1 = GraphManager.getGraphManager()
    val graph = graphManager1.createGraph2D()
    val graphManager = GraphManager.getGraphManager()
    @Suppress("UnstableApiUsage")
    val view = graphManager.createGraph2DView(graph)
    @Suppress("UnstableApiUsage")
    view.getJComponent().putClientProperty("Diagram-View-Component-Key", java.lang.Boolean.TRUE)
    @Suppress("UnstableApiUsage")
    val renderer = GraphManager.getGraphManager().createDefaultBackgroundRenderer(view)
    // The canvas is painted with the list background color instead of a default one.
    renderer.setColor(UIUtil.getListBackground())
    @Suppress("UnstableApiUsage")
    view.setBackgroundRenderer(renderer)
    val presentationModel = CallGraphPresentationModel(project, graph, localPathFunction)
    val model = CallGraphDiagramModel(project, functionsStats)

    @Suppress("UnstableApiUsage")
    val builder = WriteAction.computeAndWait<CallGraphBuilder, RuntimeException> { CallGraphBuilder(project, graph, view, model, presentationModel) }

    @Suppress("UnstableApiUsage")
    graph.addDataProvider("PROJECT", DataProviderFactory.create(project))
    @Suppress("UnstableApiUsage")
    graph.addDataProvider("GRAPH_BUILDER", DataProviderFactory.create(builder))
    return builder
}
