/*
 * Describes one immutable snap line and holds the code that draws it and reports its repaint area.
 * The orientation decides which coordinate of the point counts, and from/to run along the other
 * axis. That is why paint, getBounds and getValue all branch on isVertical.
 */
package graph.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import graph.geom.GraphPoint;

/**
 * A line that moved items snap to: vertical (orientation 1, at the coordinate's x) or horizontal
 * (orientation 0, at its y), drawn from 'from' to 'to' along its direction. The type tells which
 * side of a moved box snaps (4 right or bottom, 8 left or top, 16 center); lines with equal keys
 * are the same line; the weight ranks lines that are equally near.
 */
public class SimpleSnapLine {

    public static final byte HORIZONTAL = 0;
    public static final byte VERTICAL = 1;

    private final byte orientation;
    private final byte type;
    private final GraphPoint coordinate;
    private final double from;
    private final double to;
    /**
     * Identifies the line. SnapLineManager stores here the node the line came from.
     */
    private final Object key;
    /**
     * Breaks ties in snapping: of two lines at the same distance, the one with the larger weight
     * wins.
     */
    private final double weight;

    public SimpleSnapLine(byte orientation, byte type, GraphPoint coordinate, double from, double to, Object key, double weight) {
        this.orientation = orientation;
        this.type = type;
        this.coordinate = coordinate;
        this.from = from;
        this.to = to;
        this.key = key;
        this.weight = weight;
    }

    public byte getOrientation() {
        return orientation;
    }

    /**
     * Any orientation value other than 1 counts as horizontal.
     */
    public boolean isVertical() {
        return orientation == VERTICAL;
    }

    public byte getType() {
        return type;
    }

    public GraphPoint getCoordinate() {
        return coordinate;
    }

    /** The coordinate that snapping moves to: x of a vertical line, y of a horizontal one. */
    public double getValue() {
        return isVertical() ? coordinate.x : coordinate.y;
    }

    public double getFrom() {
        return from;
    }

    public double getTo() {
        return to;
    }

    public Object getKey() {
        return key;
    }

    public double getWeight() {
        return weight;
    }

    public void paint(Graphics2D g) {
        Color old = g.getColor();
        Stroke oldStroke = g.getStroke();
        g.setColor(new Color(220, 0, 120));
        // A dashed one unit line, 3 units on and 3 off. The old color and stroke are restored
        // afterwards, so later painting is unaffected.
        g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {3f, 3f}, 0f));
        if (isVertical()) {
            g.draw(new Line2D.Double(coordinate.x, from, coordinate.x, to));
        } else {
            g.draw(new Line2D.Double(from, coordinate.y, to, coordinate.y));
        }
        g.setColor(old);
        g.setStroke(oldStroke);
    }

    public Rectangle getBounds() {
        // A 3 unit wide strip around the line, assuming from is not greater than to. A vertical
        // line at x 25 running from -20 to 70 gives the rectangle at (24, -20) of size 3 by 91.
        // The int casts truncate toward zero.
        return isVertical() ? new Rectangle((int) coordinate.x - 1, (int) from, 3, (int) (to - from) + 1)
            : new Rectangle((int) from, (int) coordinate.y - 1, (int) (to - from) + 1, 3);
    }

    public String toString() {
        return getClass().getSimpleName() + "(" + (isVertical() ? "x=" : "y=") + getValue() + ", type " + type + ", key " + key + ")";
    }
}
