// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.builder;

import com.intellij.openapi.Disposable;

import java.util.Collection;

public abstract class GraphDataModel<N, E> implements Disposable {
  public abstract Collection<N> getNodes();

  public abstract Collection<E> getEdges();

  public abstract N getSourceNode(E edge);

  public abstract N getTargetNode(E edge);

  public abstract String getNodeName(N node);

  @Override
  public void dispose() {
  }
}
