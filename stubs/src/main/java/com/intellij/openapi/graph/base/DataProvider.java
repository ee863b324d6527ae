// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.base;

public interface DataProvider {
  Object get(Object dataHolder);
}
