/*
 * Moves a PortMarker to the point where a ray from the center of the node under the pointer, aimed
 * at the pointer, meets that node's outline. The marker paints a red ring there and reports bounds
 * for repainting. Any port change hides it until the next update.
 */
package graph.ui;

import app.reflect.Node;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 * Finds the port a drop would connect to: the point of the outline of the node under the pointer
 * nearest to it, shown by the port handler.
 */
class Owner {

    private boolean enabled = true;

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    Listener createPortHandler() {
        return new PortMarker();
    }

    /** Moves the marker to the outline point of the node at (x, y) (hidden when there is none). */
    void updatePort(AnimationHost host, double x, double y, Listener handler) {
        // The handler must come from createPortHandler, or the cast fails.
        PortMarker marker = (PortMarker) handler;
        // Cleared first, so any early return or miss leaves the marker hidden.
        marker.point = null;
        Graph graph = host.getGraph();
        if (graph == null) {
            return;
        }
        // Only a GraphView can hit-test here; other hosts never get a port.
        HitResult hit = host instanceof GraphView ? ((GraphView) host).hitTest(x, y, GraphView.HIT_NODES, false) : null;
        Node node = hit == null ? null : hit.getNode();
        if (node != null) {
            EdgeRealizer r = graph.getRealizer(node);
            Point2D p = new Point2D.Double();
            // The ray starts at the node center and points at the pointer: with center (50, 50)
            // and the pointer at (80, 50) the direction is (30, 0), so the point lands on the
            // right side of the outline. With no intersection the marker stays hidden.
            if (r.computeIntersection(r.getCenterX(), r.getCenterY(), x - r.getCenterX(), y - r.getCenterY(), p)) {
                marker.point = p;
            }
        }
    }

    /** Shows the port found: a small ring. */
    static final class PortMarker implements PortListener {
        Point2D point;

        public void changed(PortEvent ev) {
            // Any port change hides the marker.
            point = null;
        }

        Point2D getPoint() {
            return point;
        }

        public void paint(Graphics2D g) {
            if (point != null) {
                Color old = g.getColor();
                g.setColor(Color.red);
                g.draw(new Ellipse2D.Double(point.getX() - 4, point.getY() - 4, 8, 8));
                g.setColor(old);
            }
        }

        public Rectangle getBounds() {
            // Extends one unit past the 8-unit ring on each side, so a repaint covers the whole
            // stroke.
            return point == null ? new Rectangle() : new Rectangle((int) point.getX() - 5, (int) point.getY() - 5, 10, 10);
        }
    }
}
