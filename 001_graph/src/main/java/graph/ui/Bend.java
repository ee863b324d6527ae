/*
 * Mutable control point with a location and a selection flag; moving it marks the owning edge
 * realizer dirty, and hit testing uses a square reaching three units around it.
 */
package graph.ui;

/** A control point of an edge's path. */
public class Bend extends CursorElement {

    private double x;
    private double y;
    private boolean selected;

    public Bend(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
        // owner is null for a bend that has no owner yet; then only the coordinates change.
        if (owner != null) {
            owner.setDirty(true);
        }
    }

    public void moveBy(double dx, double dy) {
        setLocation(x + dx, y + dy);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The edge realizer this bend belongs to. */
    public EdgeRealizer getRealizer() {
        return (EdgeRealizer) owner;
    }

    public boolean contains(double px, double py) {
        // Inclusive three-unit tolerance: a bend at (10, 10) contains (13, 7) but not (13.5, 10).
        return Math.abs(px - x) <= 3 && Math.abs(py - y) <= 3;
    }

    public String toString() {
        return "Bend(" + x + ", " + y + ")";
    }
}
