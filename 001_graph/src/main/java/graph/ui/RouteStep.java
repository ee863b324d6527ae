/*
 * Stores a step's priority and drawable, and routes the public adjust and accepts calls to the
 * abstract adjustPosition and isValidPosition.
 */
package graph.ui;

import java.awt.geom.Point2D;

import graph.geom.Point;

/**
 * A step of routing a dragged point: it may move the candidate position (adjustPosition, which
 * returns its verdict, 0 for no change) and tells whether a position is valid for it. Steps with a
 * higher priority go first; the drawable shows the step.
 */
public abstract class RouteStep implements Comparable {

    private final double priority;
    private final Drawable drawable;

    /**
     * The priority only matters through compareTo.
     */
    public RouteStep(double priority, Drawable drawable) {
        this.priority = priority;
        this.drawable = drawable;
    }

    public double getPriority() {
        return priority;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /** Steps with equal keys count once; null for none. */
    public Object getKey() {
        return null;
    }

    /** Lets the step move the position; returns its verdict (0: unchanged). */
    public byte adjust(graph.geom.Position point, Point2D.Double position, byte result) {
        return adjustPosition(point, position, result);
    }

    /** Whether the routed position is still valid for this step. */
    public boolean accepts(graph.geom.Position point, graph.geom.Position routed, byte result) {
        return isValidPosition(point, routed, result);
    }

    /** Higher priorities first. */
    public int compareTo(Object o) {
        // The arguments are swapped so that sorting puts higher priorities first: a step of 5
        // sorts before one of 2, and a NaN priority sorts before everything.
        return Double.compare(((RouteStep) o).priority, priority);
    }

    public abstract byte adjustPosition(Point point, Point2D.Double position, byte result);

    public abstract boolean isValidPosition(Point point, Point candidate, byte result);
}
