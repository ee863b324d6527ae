// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.base.Node;

import java.awt.Rectangle;

/** How a node shows: its bounds in graph coordinates and the renderer that paints it. */
public class NodeRealizer {
  private final NodeCellRenderer myRenderer;
  private final Rectangle myBounds = new Rectangle(0, 0, 120, 60);
  private Node myNode;

  public NodeRealizer(NodeCellRenderer renderer) { myRenderer = renderer; }

  public Node getNode() { return myNode; }

  void setNode(Node node) { myNode = node; }

  public NodeCellRenderer getRenderer() { return myRenderer; }

  public Rectangle getBounds() { return myBounds; }
}
