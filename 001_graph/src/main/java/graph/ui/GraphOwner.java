/*
 * Holds a view and a value target that the helpers it creates (a DelegatingValueListener, a
 * ZoomTask and a ColorFadeCallback) receive as this owner, so they reach both through its
 * package-private fields.
 */
package graph.ui;

import javax.swing.SwingUtilities;

import graph.event.ValueListener;

/** Connects a view with controls: slider values reach a target, zooms happen later, items can be hidden. */
public class GraphOwner {

    final GraphView view;
    final Object valueTarget;

    public GraphOwner(GraphView view, Object valueTarget) {
        this.view = view;
        this.valueTarget = valueTarget;
    }

    /** A value listener that hands values to the target and repaints the view. */
    public ValueListener createValueListener() {
        return new DelegatingValueListener(this);
    }

    /** Zooms the view later on the event thread. */
    public void zoomLater(double zoom) {
        // invokeLater returns at once and the ZoomTask runs after events already queued, so the
        // zoom is not yet applied when this method returns.
        SwingUtilities.invokeLater(new ZoomTask(this, zoom));
    }

    /** Hides an item by making its color transparent; show brings the color back. */
    public void hide(GraphItem item) {
        callbackFor(item).hide();
    }

    /**
     * A new callback is made on every call, so each hide works through its own ColorFadeCallback.
     */
    VisibilityCallback callbackFor(GraphItem item) {
        return new ColorFadeCallback(this, item);
    }
}
