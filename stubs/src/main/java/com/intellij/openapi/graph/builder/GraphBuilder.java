// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.builder;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.project.Project;

public interface GraphBuilder<N, E> extends Disposable {
  Project getProject();

  Graph2D getGraph();

  Graph2DView getView();

  GraphDataModel<N, E> getGraphDataModel();

  GraphPresentationModel<N, E> getGraphPresentationModel();

  N getNodeObject(Node node);

  Node getNode(N nodeObject);

  void initialize();

  GraphUpdateQuery queryGraphUpdate();
}
