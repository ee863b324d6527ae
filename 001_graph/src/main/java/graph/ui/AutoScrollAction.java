/*
 * Each time it fires, moves the owner's view point by dx and dy scaled down by three times the
 * zoom, updates the view, and sends the stored lastEvent to the canvas again as a MOUSE_DRAGGED
 * event at the same position. Nothing happens while the owner has no view. The package-visible
 * fields dx, dy and lastEvent are read again on every firing.
 */
package graph.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

final class AutoScrollAction implements ActionListener {
  MouseEvent lastEvent;
  int dx;
  int dy;
  private final ScrollController owner;

  AutoScrollAction(ScrollController owner) {
    this.owner = owner;
  }

  public void actionPerformed(final ActionEvent e) {
    if (owner.view != null) {
      final Point2D anchor = owner.view.getViewPoint();
      final double scale = owner.view.getZoom();
      // Pixel offsets become world units at a third of full speed; e.g. dx 30 at zoom 2 moves the
      // view point by 30 / (2 * 3) = 5 units.
      owner.view.setViewPoint(anchor.getX() + dx / (scale * 3),
                        anchor.getY() + dy / (scale * 3));
      owner.view.updateView();
      final MouseEvent oldEvent = lastEvent;
      if (oldEvent != null) {
        MouseEvent newEvent = null;
        // The constructor that takes a button is tried first; a LinkageError sets a shared flag,
        // so this firing and later ones use the older constructor.
        if (!ScrollController.useLegacyEvents()) {
          try {
            newEvent = new MouseEvent(owner.view.getCanvasComponent(),
                                          MouseEvent.MOUSE_DRAGGED, e
                                                  .getWhen(), oldEvent
                                                  .getModifiers(), oldEvent
                                                  .getX(), oldEvent.getY(), oldEvent
                                                  .getClickCount(), oldEvent
                                                  .isPopupTrigger(), oldEvent
                                                  .getButton());
          } catch (final LinkageError err) {
            ScrollController.setUseLegacyEvents(true);
          }
        }
        if (ScrollController.useLegacyEvents()) {
          // This form has no button argument and uses a timestamp of 0 rather than the action's
          // time.
          newEvent = new MouseEvent(owner.view.getCanvasComponent(),
                                        MouseEvent.MOUSE_DRAGGED, 0, oldEvent
                                                .getModifiers(), oldEvent.getX(),
                                        oldEvent.getY(), oldEvent.getClickCount(),
                                        oldEvent.isPopupTrigger());
        }
        owner.view.getCanvasComponent().dispatchEvent(
                newEvent);
      }
    }
  }
}
