// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.builder;

import com.intellij.DynamicBundle;

public final class GraphBundle {
  private static final DynamicBundle BUNDLE = new DynamicBundle(GraphBundle.class, "messages.GraphBundle");

  private GraphBundle() {
  }

  public static String message(String key, Object... params) { return BUNDLE.getMessage(key, params); }
}
