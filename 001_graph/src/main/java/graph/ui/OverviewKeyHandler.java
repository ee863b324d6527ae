/*
 * Lets an overview drive its view from the keyboard, but only when its client property
 * Overview.AllowKeyboardNavigation is Boolean.TRUE. The keypad minus and plus keys zoom out or in
 * by a factor of 1.25. The arrow keys move the view center by half the canvas size converted to
 * world units, passing 0.5 as the last scrollTo argument.
 */
package graph.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;

class OverviewKeyHandler implements KeyListener {
  private final Overview owner;

  OverviewKeyHandler(Overview owner) {
    this.owner = owner;
  }

  public void keyTyped(final KeyEvent e) {
  }

  public void keyReleased(final KeyEvent e) {
  }

  public void keyPressed(final KeyEvent e) {
    // Boolean.TRUE.equals treats a missing or non-Boolean property as off.
    if (!Boolean.TRUE.equals(owner
            .getClientProperty("Overview.AllowKeyboardNavigation"))) {
      return;
    }
    // a case only falls through to the next one under the alternate flow
    switch (e.getKeyCode()) {
    case KeyEvent.VK_SUBTRACT: {
      // Dividing here and multiplying under VK_ADD by the same 1.25 means one press of each key
      // restores the previous zoom.
      owner.view.setZoom(owner.view.getZoom() / 1.25);
      owner.view.updateView();
      if (!GraphView.alternateFlow) break;
    }
    case KeyEvent.VK_ADD: {
      owner.view.setZoom(owner.view.getZoom() * 1.25);
      owner.view.updateView();
      if (!GraphView.alternateFlow) break;
    }
    case KeyEvent.VK_LEFT: {
      final Point2D anchor = owner.view.getCenter();
      // Half the canvas width in pixels divided by the zoom gives world units; e.g. a width of 800
      // at zoom 2 moves the center 200 units left.
      owner
              .scrollTo(anchor.getX() - 0.5
                      * owner.view.getCanvasComponent().getWidth()
                      / owner.view.getZoom(), anchor
                      .getY(), 0.5);
      if (!GraphView.alternateFlow) break;
    }
    case KeyEvent.VK_RIGHT: {
      final Point2D anchor = owner.view.getCenter();
      owner
              .scrollTo(anchor.getX() + 0.5
                      * owner.view.getCanvasComponent().getWidth()
                      / owner.view.getZoom(), anchor
                      .getY(), 0.5);
      if (!GraphView.alternateFlow) break;
    }
    case KeyEvent.VK_UP: {
      final Point2D anchor = owner.view.getCenter();
      owner.scrollTo(anchor.getX(),
                        anchor.getY() - 0.5 * owner.view.getCanvasComponent().getHeight()
                                / owner.view.getZoom(), 0.5);

      if (!GraphView.alternateFlow) break;
    }
    case KeyEvent.VK_DOWN: {
      final Point2D anchor = owner.view.getCenter();
      owner.scrollTo(anchor.getX(), anchor.getY() + 0.5
              * owner.view.getCanvasComponent().getHeight() / owner.view.getZoom(), 0.5);
      break;
    }
    default:
      break;
    }
  }
}
