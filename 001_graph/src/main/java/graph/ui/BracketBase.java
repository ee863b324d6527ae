/*
 * Holds the geometry of a bracket drawn along a line: the line, the range it covers, an offset and
 * two byte codes. Subclasses build the actual Bracket for a segment rectangle, and map passes
 * every BoundsMapper request to that method, so mapping and building are one step. paintBracket is
 * a shared helper that draws the mark itself.
 */
package graph.ui;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import graph.geom.Point;
import y.geometry.Line;

/**
 * A bracket along a line: it marks the range from the lower to the upper bound; the anchor is the
 * line's first point moved by the offset. Orientation 0 measures along x, 1 along y.
 */
public abstract class BracketBase implements BoundsMapper {

    private final byte position;
    private final byte orientation;
    private final Line line;
    private final double lowerBound;
    private final double upperBound;
    private final Object constraint;
    private final double offset;

    /**
     * No checks are made; a lower bound above the upper bound is stored as given.
     */
    public BracketBase(byte position, byte orientation, Line line, double lowerBound, double upperBound, Object constraint, double offset) {
        this.position = position;
        this.orientation = orientation;
        this.line = line;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.constraint = constraint;
        this.offset = offset;
    }

    public byte getPosition() {
        return position;
    }

    public byte getOrientation() {
        return orientation;
    }

    public Line getLine() {
        return line;
    }

    public double getLowerBound() {
        return lowerBound;
    }

    public double getUpperBound() {
        return upperBound;
    }

    public Object getConstraint() {
        return constraint;
    }

    /** The first point of the line, moved across it by the offset. */
    public Point getAnchor() {
        // Orientation 0 shifts y, any other value shifts x: with the line starting at (10, 20) and
        // offset 5, orientation 0 gives (10, 25) and orientation 1 gives (15, 20).
        return orientation == 0 ? new Point(line.getX1(), line.getY1() + offset) : new Point(line.getX1() + offset, line.getY1());
    }

    public abstract Bracket createBracket(Rectangle2D segmentRect);

    public Drawable map(Rectangle2D segmentRect) {
        return createBracket(segmentRect);
    }

    /** Paints a small bracket mark at (x, y). */
    static void paintBracket(Graphics2D g, double x, double y) {
        g.draw(new Line2D.Double(x - 5, y - 5, x + 5, y - 5));
        g.draw(new Line2D.Double(x - 5, y + 5, x + 5, y + 5));
        g.draw(new Line2D.Double(x, y - 5, x, y + 5));
    }
}
