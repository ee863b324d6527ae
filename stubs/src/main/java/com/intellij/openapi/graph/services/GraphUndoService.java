// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.builder.GraphBuilder;

public class GraphUndoService {
  private static final GraphUndoService INSTANCE = new GraphUndoService();

  public static GraphUndoService getInstance() { return INSTANCE; }

  /** Runs the change (the stand-in keeps no undo history). */
  public void performPositionsOnlyChangingAction(GraphBuilder<?, ?> builder, String name, Runnable change) { change.run(); }
}
