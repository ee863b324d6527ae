// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.base;

public final class Node {
  private final int myIndex;

  Node(int index) { myIndex = index; }

  public int index() { return myIndex; }

  @Override
  public String toString() { return "n" + myIndex; }
}
