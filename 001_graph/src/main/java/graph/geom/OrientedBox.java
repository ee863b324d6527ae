/*
 * Models a possibly rotated rectangle by a lower-left anchor, a width, a height and a unit up
 * vector; the right vector is always (-upY, upX), the up vector turned a quarter. Corners, center,
 * containment, overlap and bounds are derived from these on demand and nothing is cached. Every
 * orientation change goes through setUpVector, so the vector stays unit length.
 */
package graph.geom;

import java.awt.geom.Path2D;

/**
 * A rectangle that may be rotated. The anchor is its lower-left corner and the up vector points
 * from the bottom side to the top side; (0, -1) is upright. Angle 0 is upright, angles grow
 * clockwise on screen.
 */
public class OrientedBox {

    private double anchorX;
    private double anchorY;
    private double width;
    private double height;
    /**
     * The default (0, -1) makes the four-argument constructor give an upright box, with right (1,
     * 0).
     */
    private double upX = 0;
    private double upY = -1;

    public OrientedBox(double anchorX, double anchorY, double width, double height) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.width = width;
        this.height = height;
    }

    public OrientedBox(double anchorX, double anchorY, double width, double height, double upX, double upY) {
        this(anchorX, anchorY, width, height);
        setUpVector(upX, upY);
    }

    public OrientedBox(OrientedBox other) {
        this(other.anchorX, other.anchorY, other.width, other.height, other.upX, other.upY);
    }

    public double getAnchorX() {
        return anchorX;
    }

    public double getAnchorY() {
        return anchorY;
    }

    public Point getAnchor() {
        return new Point(anchorX, anchorY);
    }

    public void setAnchor(double x, double y) {
        anchorX = x;
        anchorY = y;
    }

    public void setAnchor(Point p) {
        setAnchor(p.x, p.y);
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    /** The size of the box, as a box of the same size at the origin. */
    public OrientedBox getGeometry() {
        return new OrientedBox(0, 0, width, height, upX, upY);
    }

    public double getUpX() {
        return upX;
    }

    public double getUpY() {
        return upY;
    }

    /** Sets the up vector; it is normalized. */
    public void setUpVector(double x, double y) {
        // A zero length has no direction and is rejected; the snap below makes setAngle(Math.PI)
        // give exactly (0, 1) rather than a tiny x from Math.sin.
        double len = Math.hypot(x, y);
        if (len == 0) {
            throw new IllegalArgumentException("zero up vector");
        }
        upX = x / len;
        upY = y / len;
        // exact axis values stay exact
        if (Math.abs(upX) < 1e-12) upX = 0;
        if (Math.abs(upY) < 1e-12) upY = 0;
    }

    public double getAngle() {
        // Inverse of setAngle: up (0, -1) gives 0 and up (1, 0) gives pi/2.
        return Math.atan2(upX, -upY);
    }

    public void setAngle(double angle) {
        setUpVector(Math.sin(angle), -Math.cos(angle));
    }

    public double getCenterX() {
        // Anchor plus half of height along up and half of width along right: an upright 4x2 box at
        // (0, 10) has center (2, 9).
        return anchorX + 0.5 * (height * upX - width * upY);
    }

    public double getCenterY() {
        return anchorY + 0.5 * (height * upY + width * upX);
    }

    /** Moves the box so that its center lies at the given point. */
    public void setCenter(double x, double y) {
        // Moves the anchor by the gap between the target and the current center; size and up
        // vector stay.
        setAnchor(anchorX + x - getCenterX(), anchorY + y - getCenterY());
    }

    /** The corners: anchor, upper-left, upper-right, lower-right. */
    public static Point[] getCorners(OrientedBox box) {
        // The top-left corner is the anchor moved height along up; the right-hand corners add
        // width along right (rx, ry).
        double rx = -box.upY, ry = box.upX;
        double ax = box.anchorX, ay = box.anchorY;
        double tx = ax + box.height * box.upX, ty = ay + box.height * box.upY;
        return new Point[] {
            new Point(ax, ay),
            new Point(tx, ty),
            new Point(tx + box.width * rx, ty + box.width * ry),
            new Point(ax + box.width * rx, ay + box.width * ry)
        };
    }

    /** Whether the point lies in the box, allowing eps of slack. */
    public static boolean contains(OrientedBox box, Point p, double eps) {
        // s and t project the offset onto the right and up axes; an upright 4x10 box at (0, 10)
        // and the point (2, 5) give s = 2 and t = 5, which is inside.
        double dx = p.x - box.anchorX, dy = p.y - box.anchorY;
        double s = dx * -box.upY + dy * box.upX;
        double t = dx * box.upX + dy * box.upY;
        return s >= -eps && s <= box.width + eps && t >= -eps && t <= box.height + eps;
    }

    /** Whether the box and the rectangle overlap, allowing eps of slack. */
    public static boolean intersects(OrientedBox box, Rect rect, double eps) {
        // Tests the corner polygon against the rectangle widened by eps on all sides, and also
        // accepts the rectangle's upper-left corner lying in the box.
        Path2D.Double path = new Path2D.Double();
        Point[] c = getCorners(box);
        path.moveTo(c[0].x, c[0].y);
        for (int i = 1; i < c.length; i++) {
            path.lineTo(c[i].x, c[i].y);
        }
        path.closePath();
        return path.intersects(rect.getX() - eps, rect.getY() - eps, rect.getWidth() + 2 * eps, rect.getHeight() + 2 * eps)
            || contains(box, rect.getLocation(), eps);
    }

    public java.awt.geom.Rectangle2D getBounds() {
        Point[] c = getCorners(this);
        // Starts as a zero-size rectangle at the anchor and grows to cover the other three
        // corners.
        java.awt.geom.Rectangle2D.Double r = new java.awt.geom.Rectangle2D.Double(c[0].x, c[0].y, 0, 0);
        for (int i = 1; i < c.length; i++) {
            r.add(c[i].x, c[i].y);
        }
        return r;
    }

    public String toString() {
        return "OrientedBox(" + anchorX + ", " + anchorY + ", " + width + "x" + height + ", up " + upX + "," + upY + ")";
    }
}
