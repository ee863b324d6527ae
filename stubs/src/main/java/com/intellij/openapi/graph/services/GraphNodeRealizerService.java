// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.view.NodeCellRenderer;
import com.intellij.openapi.graph.view.NodeRealizer;

public class GraphNodeRealizerService {
  private static final GraphNodeRealizerService INSTANCE = new GraphNodeRealizerService();

  public static GraphNodeRealizerService getInstance() { return INSTANCE; }

  public NodeRealizer createGenericNodeRealizer(String name, NodeCellRenderer renderer) { return new NodeRealizer(renderer); }
}
