/*
 * Keeps a second GraphView on the same graph as a render context for a MagnifierDrawable; each
 * mouse move recenters the lens, adds it to the main view's drawables and repaints, and hide
 * removes it.
 */
package graph.ui;

import graph.geom.GraphPoint;

/** Shows a magnifier lens that follows the pointer. */
public class MagnifierViewMode extends ViewMode {

    private final MagnifierDrawable magnifier;

    public MagnifierViewMode(GraphView view) {
        super(view);
        GraphView renderContext = new GraphView(view.getVisualGraph());
        // The new view registered itself with the graph in setGraph, so it is removed at once: it
        // shares the graph for painting but is not one of its views.
        view.getVisualGraph().removeView(renderContext);
        magnifier = new MagnifierDrawable(this, renderContext);
    }

    VisualGraph getGraph() {
        return view.getVisualGraph();
    }

    static MagnifierDrawable getMagnifier(MagnifierViewMode mode) {
        return mode.magnifier;
    }

    public MagnifierDrawable getMagnifier() {
        return magnifier;
    }

    /** Shows the lens at the world point. */
    public void showAt(double x, double y) {
        magnifier.setCenter(new GraphPoint(x, y));
        view.addDrawable(magnifier);
        view.repaint();
    }

    public void hide() {
        // No repaint follows, so the lens stays on screen until the view next repaints.
        view.removeDrawable(magnifier);
    }

    public void mouseMoved(double x, double y) {
        showAt(x, y);
    }
}
