/*
 * Forwards mouse events from a canvas to a Swing component embedded in it, after converting the
 * pointer position into that component's own coordinates. The canvas maps the event into world
 * space and the offset realizer's position is subtracted. The walk up to the target then subtracts
 * each component's location along the way. Events for a hidden component, or for one not found
 * beneath the target, are dropped; the rest go to the base class's forwardEvent.
 */
package graph.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

final class ComponentDragHandler extends DragHandlerBase {
    private final EdgeRealizer offset;
    private final JComponent target;
    private final CanvasView canvas;

    ComponentDragHandler(CanvasView canvas, JComponent target, JComponent component, EdgeRealizer offset) {
        super(canvas, component);
        this.canvas = canvas;
        this.target = target;
        this.offset = offset;
    }

    public void dispatchEvent(MouseEvent event, int flags) {
        boolean triggered = EdgeRealizer.controlFlag;
        // Example: world point (100,100) with offset (0,0), for a component at (10,5) inside a
        // panel at (20,30) within target, ends at (70,65).
        int x = (int) (canvas.toWorldX(event.getX()) - offset.getX());
        int y = (int) (canvas.toWorldY(event.getY()) - offset.getY());
        Component component = getComponent();

        if (!component.isVisible()) {
            return;
        }
        Container container;

        // walk up to the target, translating the position into the component's coordinates
        while (true) {
            if (component != target) {
                container = (Container) component;
                if (triggered) {
                    break;
                }
                // If the walk passes the top of the hierarchy without meeting target, component
                // becomes null and no event is forwarded.
                if (container != null) {
                    x -= component.getX();
                    y -= component.getY();
                    component = component.getParent();
                    if (!triggered) {
                        continue;
                    }
                }
            }
            container = (Container) component;
            break;
        }
        if (container != null) {
            super.forwardEvent(getComponent(), event, x, y, flags);
        }
    }

    public Cursor getDragCursor() {
        return getComponent().getCursor();
    }
}
