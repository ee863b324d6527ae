/*
 * Paints a whole list of paint items for a view as one drawable. Each item goes to the owning
 * ViewPainter together with the node and edge given at construction. The highlight is drawn last
 * so that it sits above the items.
 */
package graph.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import y.paint.PaintItem;
import app.reflect.Edge;
import app.reflect.ObjectList;
import app.reflect.Cursor;
import app.reflect.Node;

class GraphItemPainter implements Drawable
{
  ObjectList graph;
  Rectangle2D bounds;
  Edge edge;
  Node node;
  private final ViewPainter outer;

  GraphItemPainter(ViewPainter outer, ObjectList g, Rectangle2D b, Node sn, Edge se)
  {
	  this.outer = outer;
    this.graph = g;
    this.bounds = b;
    this.node = sn;
    this.edge = se;
  }

  public void paint(Graphics2D g2d)
  {
    boolean b = NodeRealizer.controlFlag;
    // Every element of the list must be a PaintItem, or the cast fails.
    Cursor it = graph.cursor();
    while (it.hasCurrent()) {
      PaintItem item = (PaintItem)it.current();
      outer.paintItem(g2d, item, node, edge);
      it.advance();
      if (b)
        return;
      if (b)
        break;
    }
    // The highlight is drawn only when the painter has highlighting enabled and a highlight is
    // set.
    if ((ViewPainter.isHighlightEnabled(outer)) && (outer.highlight != null))
      outer.paintHighlight(g2d, outer.highlight);
  }

  public Rectangle getBounds()
  {
    // The highlight is unioned into the bounds so that a repaint of this region also covers a
    // highlight that reaches outside the items.
    if ((ViewPainter.isHighlightEnabled(outer)) && (outer.highlight != null))
      return bounds.getBounds().createUnion(ViewPainter.getHighlightBounds(outer)).getBounds();
    return bounds.getBounds();
  }
}
