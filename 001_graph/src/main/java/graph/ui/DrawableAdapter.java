/*
 * Lets a drawable serve as a paintable: paintInto, paint and getBounds each pass straight through
 * to the wrapped drawable.
 */
package graph.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class DrawableAdapter implements Paintable {
  private final Drawable drawable;

  DrawableAdapter(Drawable drawable) {
    this.drawable = drawable;
  }

  @Override
  public void paintInto(Graphics2D g) {
    drawable.paint(g);
  }

  public void paint(Graphics2D g) {
    drawable.paint(g);
  }

  public Rectangle getBounds() {
    return drawable.getBounds();
  }
}
