package graph.ui;

import java.awt.Graphics2D;

/**
 * Wraps a {@link NodePainterWrapper} and paints nothing.
 */
final class SilentNodePainter extends NodePainterWrapper
{
  /**
   * The wrapped painter is passed to the base class, but paint never uses it.
   */
  SilentNodePainter(NodePainterWrapper painter) {
    super(painter);
  }

  public void paint(Graphics2D gfx, NodeVisual info) {
  }
}
