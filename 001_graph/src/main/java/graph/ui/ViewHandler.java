/*
 * Turns mouse wheel movement into zooming around the pointer. The constructor registers the
 * handler on the host, and each wheel event is converted to world coordinates and passed to
 * zoomAt. zoomAt then either sets zoom and center directly, or hands them to an animation when
 * animation is on and the host is a GraphView.
 */
package graph.ui;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;

/**
 * Zooms a host with the mouse wheel around the pointer; animated, a graph view moves there in a
 * short animation.
 */
public class ViewHandler implements MouseWheelListener {

    private final AnimationHost host;
    private final boolean animated;
    private double factor = 1.25;

    public ViewHandler(AnimationHost host, boolean animated) {
        this.host = host;
        this.animated = animated;
        host.addMouseWheelListener(this);
    }

    public boolean isAnimated() {
        return animated;
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        // A rotation below zero (wheel moved away from the user) zooms in by 1.25; any other
        // rotation zooms out by 1/1.25 = 0.8.
        zoomAt(host.toWorldX(e.getX()), host.toWorldY(e.getY()), e.getWheelRotation() < 0 ? factor : 1 / factor);
    }

    /** Zooms by the factor keeping the world point (x, y) under the same place of the view. */
    public void zoomAt(double x, double y, double f) {
        double zoom = host.getZoom() * f;
        Point2D c = host.getCenter();
        // Shrinks the pointer's world distance from the center by f, so the pointer stays on the
        // same pixel. Example: center (0, 0), pointer (100, 0) and f = 2 give center (50, 0),
        // which is half the distance at twice the zoom.
        double cx = x - (x - c.getX()) / f, cy = y - (y - c.getY()) / f;
        if (animated && host instanceof GraphView) {
            AnimationController.play(new PointMoveAnimation((GraphView) host, zoom, new Point2D.Double(cx, cy)));
        } else {
            host.setZoom(zoom);
            host.setCenter(cx, cy);
        }
    }
}
