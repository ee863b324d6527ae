/*
 * Base for handlers that pass a canvas's mouse events on to a hosted component. Subclasses decide
 * in dispatchEvent where each event goes and which cursor shows while dragging; forwardEvent does
 * the retargeting.
 */
package graph.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/** Forwards mouse events of a canvas to a component placed in it. */
abstract class DragHandlerBase {

    private final CanvasView canvas;
    private final JComponent component;

    DragHandlerBase(CanvasView canvas, JComponent component) {
        this.canvas = canvas;
        this.component = component;
    }

    Component getComponent() {
        return component;
    }

    CanvasView getCanvas() {
        return canvas;
    }

    public abstract void dispatchEvent(MouseEvent event, int flags);

    public abstract Cursor getDragCursor();

    /** Sends a copy of the event, moved to (x, y), to the target component. */
    void forwardEvent(Component target, MouseEvent event, int x, int y, int flags) {
        // The copy keeps id, time, click count, popup flag and button but takes the target as
        // source, adds the extra modifier flags and uses the caller's (x, y), which must already
        // be in the target's coordinates.
        MouseEvent moved = new MouseEvent(target, event.getID(), event.getWhen(), event.getModifiersEx() | flags,
            x, y, event.getClickCount(), event.isPopupTrigger(), event.getButton());
        // Component.dispatchEvent delivers the copy at once on the calling thread.
        target.dispatchEvent(moved);
    }
}
