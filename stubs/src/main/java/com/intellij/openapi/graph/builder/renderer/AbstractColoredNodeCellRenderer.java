// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.builder.renderer;

import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.NodeCellRenderer;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.util.ModificationTracker;

import javax.swing.JComponent;
import java.awt.Color;

public abstract class AbstractColoredNodeCellRenderer implements NodeCellRenderer {
  private final ModificationTracker myTracker;

  protected AbstractColoredNodeCellRenderer(ModificationTracker tracker) { myTracker = tracker; }

  public abstract JComponent createNodeRealizerComponent(Graph2DView view, NodeRealizer realizer, Object userObject, boolean selected);

  public Color getBorderColor(NodeRealizer realizer, Object userObject, boolean selected) { return selected ? new Color(0x3574F0) : Color.GRAY; }

  public int getSelectionBorderWidth() { return 1; }

  @Override
  public JComponent getNodeCellRendererComponent(Graph2DView view, NodeRealizer realizer, Object userObject, boolean selected) {
    return createNodeRealizerComponent(view, realizer, userObject, selected);
  }
}
