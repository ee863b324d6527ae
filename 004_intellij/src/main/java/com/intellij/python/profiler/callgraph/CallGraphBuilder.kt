/*
 * Builds the graph view for the call graph. The data model is wrapped and given to the base
 * builder with EDT-based threading. The constructor then links the presentation model back to this
 * builder, loads the data and fits the view once.
 */
package com.intellij.python.profiler.callgraph

import com.intellij.diagram.DiagramDataModel
import com.intellij.diagram.DiagramEdge
import com.intellij.diagram.DiagramNode
import com.intellij.openapi.graph.builder.components.BasicGraphPresentationModel
import com.intellij.openapi.graph.impl.builder.GraphBuilderImpl
import com.intellij.openapi.graph.threading.GraphThreadingType
import com.intellij.openapi.graph.view.Graph2D
import com.intellij.openapi.graph.view.Graph2DView
import com.intellij.openapi.project.Project
import com.intellij.python.profiler.FunctionStat

internal class CallGraphBuilder(
  project: Project,
  graph: Graph2D,
  view: Graph2DView,
  dataModel: CallGraphDiagramModel,
  presentationModel: CallGraphPresentationModel
) : GraphBuilderImpl<DiagramNode<FunctionStat>, DiagramEdge<FunctionStat>>(
  project,
  graph,
  view,
  MyDiagramDataModelWrapper(dataModel),
  presentationModel,
  GraphThreadingType.OLD_EDT_BASED,
  null
) {
  init {
    (presentationModel as BasicGraphPresentationModel<DiagramNode<FunctionStat>, DiagramEdge<FunctionStat>>).graphBuilder = this
    initialize()
    // The data is reloaded first, so the model's nodes and edges are already present when
    // fitContent sizes the view.
    queryGraphUpdate().withDataReload().run()
    // Cleared before fitting, so later resizes do not refit the content.
    view.isFitContentOnResize = false
    view.fitContent()
  }
}
