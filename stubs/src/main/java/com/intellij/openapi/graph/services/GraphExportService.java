// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.services;

public class GraphExportService {
  private static final GraphExportService INSTANCE = new GraphExportService();

  public static GraphExportService getInstance() { return INSTANCE; }

  /** True only while a graph is printed or exported (the stand-in does neither). */
  public boolean isPrintMode() { return false; }
}
