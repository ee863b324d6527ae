/*
 * An immutable holder of a world point and a zoom factor, all fixed at construction; with no
 * setters one instance can be passed around freely.
 */
package graph.ui;

/** Where a hit test happens: the world point and the zoom of the view. */
public class HitContext {

    private final double x;
    private final double y;
    private final double zoom;

    public HitContext(double x, double y, double zoom) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZoom() {
        return zoom;
    }
}
