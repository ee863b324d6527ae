// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Graph2D extends Graph {
  private final Map<Node, NodeRealizer> myRealizers = new HashMap<>();
  private final Set<Node> mySelected = new HashSet<>();

  public void setRealizer(Node node, NodeRealizer realizer) {
    realizer.setNode(node);
    myRealizers.put(node, realizer);
  }

  /**
   * A node never given a realizer gets null here, unlike the host library's Graph2D, which gives
   * each created node a default realizer.
   */
  public NodeRealizer getRealizer(Node node) { return myRealizers.get(node); }

  public void selectAllNodesAndBends(boolean selected) {
    if (selected) mySelected.addAll(getNodes());
    else mySelected.clear();
  }

  public void setSelected(Node node, boolean selected) {
    if (node == null) return;
    if (selected) mySelected.add(node);
    else mySelected.remove(node);
  }

  public boolean isSelected(Node node) { return mySelected.contains(node); }

  @Override
  public void clear() {
    super.clear();
    myRealizers.clear();
    mySelected.clear();
  }
}
