// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.builder;

public final class GraphUpdateQuery {
  private final Runnable myReload;
  private final Runnable myUpdate;
  private boolean myDataReload;

  public GraphUpdateQuery(Runnable reload, Runnable update) {
    myReload = reload;
    myUpdate = update;
  }

  public GraphUpdateQuery withDataReload() {
    myDataReload = true;
    return this;
  }

  public void run() {
    if (myDataReload) myReload.run();
    myUpdate.run();
  }
}
