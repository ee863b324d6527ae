// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.builder.components;

import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.builder.GraphPresentationModel;
import com.intellij.openapi.graph.settings.GraphSettings;

public abstract class BasicGraphPresentationModel<N, E> implements GraphPresentationModel<N, E> {
  private final Graph myGraph;
  private final GraphSettings mySettings = new GraphSettings();
  private GraphBuilder<N, E> myGraphBuilder;

  protected BasicGraphPresentationModel(Graph graph) { myGraph = graph; }

  public Graph getGraph() { return myGraph; }

  @Override
  public GraphSettings getSettings() { return mySettings; }

  public GraphBuilder<N, E> getGraphBuilder() { return myGraphBuilder; }

  public void setGraphBuilder(GraphBuilder<N, E> builder) { myGraphBuilder = builder; }
}
