/*
 * Immutable carrier of a zoom factor and a world center handed to a view callback; all three
 * values are set once in the constructor.
 */
package graph.ui;

/** The arguments of a view callback: the zoom and center to apply. */
public class ViewArgs {

    private final double zoom;
    private final double centerX;
    private final double centerY;

    public ViewArgs(double zoom, double centerX, double centerY) {
        this.zoom = zoom;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public double getZoom() {
        return zoom;
    }

    public double getCenterX() {
        return centerX;
    }

    public double getCenterY() {
        return centerY;
    }
}
