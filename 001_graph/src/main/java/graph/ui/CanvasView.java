/*
 * Maps between component pixels and world coordinates using a center point and a zoom, and
 * repaints whenever either changes. A world point lands at (world - center) * zoom plus half the
 * component size, and the to-world methods invert this. The view point is derived from the center
 * rather than stored, so resizing the component keeps the center fixed.
 */
package graph.ui;

import java.awt.geom.Point2D;

import javax.swing.JComponent;

/**
 * A component that shows a world plane: the world point at the center of the component and the
 * zoom factor give the transform between view and world coordinates.
 */
public class CanvasView extends JComponent {

    private double zoom = 1;
    private double centerX;
    private double centerY;

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        // The NaN test is needed because NaN fails zoom <= 0; a zero zoom would divide by zero in
        // the to-world methods.
        if (zoom <= 0 || Double.isNaN(zoom) || Double.isInfinite(zoom)) {
            throw new IllegalArgumentException("zoom " + zoom);
        }
        this.zoom = zoom;
        repaint();
    }

    /** The world point shown at the center of the component. */
    public Point2D getCenter() {
        return new Point2D.Double(centerX, centerY);
    }

    public void setCenter(double x, double y) {
        centerX = x;
        centerY = y;
        repaint();
    }

    /** The world point shown at the upper-left corner. */
    public Point2D getViewPoint() {
        return new Point2D.Double(toWorldX(0), toWorldY(0));
    }

    public void setViewPoint(double x, double y) {
        // Adds half the visible world extent: with width 200, height 100 and zoom 2,
        // setViewPoint(0, 0) sets the center to (50, 25), and toWorldX(0) then gives 0 again.
        setCenter(x + getWidth() / (2 * zoom), y + getHeight() / (2 * zoom));
    }

    public double toWorldX(int viewX) {
        return centerX + (viewX - getWidth() / 2.0) / zoom;
    }

    public double toWorldY(int viewY) {
        return centerY + (viewY - getHeight() / 2.0) / zoom;
    }

    public int toViewX(double worldX) {
        // Rounds to the nearest pixel, so fractions of a pixel are lost on the way to view
        // coordinates.
        return (int) Math.round((worldX - centerX) * zoom + getWidth() / 2.0);
    }

    public int toViewY(double worldY) {
        return (int) Math.round((worldY - centerY) * zoom + getHeight() / 2.0);
    }

    /** The component that paints the canvas (this one). */
    public CanvasView getCanvasComponent() {
        return this;
    }

    /** Repaints the canvas. */
    public void update() {
        repaint();
    }

    /** Repaints the canvas. */
    public void updateView() {
        repaint();
    }
}
