/*
 * Snap line that carries a gap to repeat, taken from two other nodes, and a reference value.
 */
package graph.ui;

import graph.geom.GraphPoint;

/** A snap line that keeps the same gap to a node as two other nodes have between them. */
public class EqualDistanceSnapLine extends SimpleSnapLine {

    private final double gapStart;
    private final double gapEnd;
    private final double reference;

    public EqualDistanceSnapLine(byte orientation, byte type, GraphPoint coordinate, double from, double to, Object key,
                                 double weight, double gapStart, double gapEnd, double reference) {
        super(orientation, type, coordinate, from, to, key, weight);
        this.gapStart = gapStart;
        this.gapEnd = gapEnd;
        this.reference = reference;
    }

    /** The gap that this line repeats. */
    public double getGap() {
        // The absolute value makes the order of the ends irrelevant: ends 70 and 40 give 30.
        return Math.abs(gapStart - gapEnd);
    }

    public double getReference() {
        return reference;
    }
}
