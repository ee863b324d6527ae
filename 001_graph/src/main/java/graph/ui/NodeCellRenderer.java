package graph.ui;

import javax.swing.JComponent;

/**
 * Supplies components that display nodes.
 */
public interface NodeCellRenderer
{
  /**
   * Returns a component that has been configured to display
   * the specified node.
   * @param graph The view in which the node is to be rendered.
   * @param node The node to be displayed.
   * @param userData Additional data for the component.
   * @param hasFocus true, if the node to be rendered has focus.
   */
  JComponent getNodeCellRendererComponent(GraphView graph,
      NodeVisual node,
      Object userData,
      boolean hasFocus);
}
