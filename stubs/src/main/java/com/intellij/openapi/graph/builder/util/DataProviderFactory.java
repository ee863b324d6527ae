// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.builder.util;

import com.intellij.openapi.graph.base.DataProvider;

public final class DataProviderFactory {
  private DataProviderFactory() {
  }

  public static DataProvider create(Object value) { return holder -> value; }
}
