/*
 * Base for mouse modes of a graph view. Swing callbacks arrive in pixels and are converted through
 * the view into world coordinates before they reach overridable handlers. Modes form a parent and
 * child chain: setChild installs a child in the view, and the child later removes itself with
 * reactivateParent. The view must be set, by constructor or setView, before coordinates, hit tests
 * or child modes are used.
 */
package graph.ui;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * A way of handling mouse input on a graph view. Events arrive in view coordinates; modes work
 * in world coordinates. A mode may hand control back to the mode that started it (its parent).
 */
public class ViewMode extends MouseInputAdapter {

    protected GraphView view;
    protected MouseEvent lastPressEvent;
    private ViewMode parent;
    private ViewMode child;

    public ViewMode() {
    }

    public ViewMode(GraphView view) {
        this.view = view;
    }

    void setView(GraphView view) {
        this.view = view;
    }

    public GraphView getView() {
        return view;
    }

    /** The graph of the view. */
    protected SelectionModel getSelectionModel() {
        // The graph itself serves as the selection model; with no view attached, the result is
        // null rather than an error.
        return view == null ? null : view.getGraph();
    }

    protected double toWorldX(int x) {
        return view.toWorldX(x);
    }

    protected double toWorldY(int y) {
        return view.toWorldY(y);
    }

    /** What lies at the world point. */
    protected HitResult pickAt(double x, double y) {
        // Hits every kind of item; subclasses then narrow the result in place through
        // filterHitResult.
        HitResult result = view.hitTest(x, y, GraphView.HIT_ALL, false);
        filterHitResult(result);
        return result;
    }

    /** Lets subclasses drop items from a hit result; keeps everything by default. */
    protected void filterHitResult(HitResult result) {
    }

    /** Starts a child mode that takes the input until it reactivates this one. */
    public void setChild(ViewMode mode) {
        // The previous child is taken out of the view first, so at most one child of this mode is
        // installed at a time.
        if (child != null) {
            view.removeViewMode(child);
        }
        child = mode;
        if (mode != null) {
            mode.parent = this;
            view.addViewMode(mode);
        }
    }

    public ViewMode getParent() {
        return parent;
    }

    /** Ends this mode and gives control back to its parent, if it has one. */
    public void reactivateParent() {
        if (parent != null) {
            if (view != null) {
                view.removeViewMode(this);
            }
            // Only the parent's child link is cleared, and this mode keeps its own parent
            // reference; without a parent, the whole call does nothing.
            parent.child = null;
        }
    }

    public void mouseMoved(MouseEvent e) {
        // Converts the pixel position once and forwards it; subclasses override the double version
        // instead.
        mouseMoved(toWorldX(e.getX()), toWorldY(e.getY()));
    }

    /** The pointer moved to the world point (x, y). */
    public void mouseMoved(double x, double y) {
    }
}
