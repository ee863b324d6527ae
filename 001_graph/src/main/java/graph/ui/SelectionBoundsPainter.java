/*
 * Paints a selection box as a drawable even while the box is hidden: it is made visible for a
 * single paint call, then its previous visibility is restored.
 */
package graph.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class SelectionBoundsPainter implements Paintable {
  private final SelectionBox owner;
  private final Rectangle bounds;

  SelectionBoundsPainter(SelectionBox owner) {
    this.owner = owner;
    bounds = new Rectangle();
  }

  public void paintOverlay(Graphics2D g) {
  }

  public void paint(Graphics2D g) {
    boolean b = owner.isVisible();
    owner.setVisible(true);

    owner.paint(g);

    owner.setVisible(b);
  }

  public Rectangle getBounds() {
    bounds.width = -1;
    bounds.height = -1;
    owner.calcBounds(bounds);
    return bounds;
  }

}
