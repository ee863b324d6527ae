/*
 * A snap line that also records the gap it sits in and paints an arrow across that gap after the
 * line itself.
 */
package graph.ui;

import java.awt.Graphics2D;

import graph.geom.GraphPoint;

/** A snap line in the middle of the gap between two nodes; it also shows the gap (from min to max). */
public class DistanceSnapLine extends SimpleSnapLine {

    private final double min;
    private final double max;

    public DistanceSnapLine(byte orientation, byte type, GraphPoint coordinate, double from, double to, Object key,
                            double weight, double min, double max) {
        super(orientation, type, coordinate, from, to, key, weight);
        this.min = min;
        this.max = max;
    }

    public double getDistance() {
        // Negative when max is below min; no ordering is enforced.
        return max - min;
    }

    public void paint(Graphics2D g) {
        super.paint(g);
        // For a vertical line min and max are x values at the line point's y; otherwise they are y
        // values at its x, so the arrow always crosses the line.
        if (isVertical()) {
            EdgeRouter2.drawArrow(g, min, getCoordinate().y, max, getCoordinate().y);
        } else {
            EdgeRouter2.drawArrow(g, getCoordinate().x, min, getCoordinate().x, max);
        }
    }
}
