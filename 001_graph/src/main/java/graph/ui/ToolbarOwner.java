/*
 * Builds a fixed tool bar whose actions are routed back here. resolveTarget always yields the
 * view, and performAction runs the numbered command on it and then updates it.
 */
package graph.ui;

import java.awt.event.ActionEvent;

import javax.swing.JToolBar;

/** A tool bar for a view: zoom in (0), zoom out (1), fit the graph (2). */
public class ToolbarOwner {

    private final GraphView view;

    public ToolbarOwner(GraphView view) {
        this.view = view;
    }

    public JToolBar createToolBar() {
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        bar.add(new ToolbarAction(this, "Zoom in"));
        bar.add(new ActionHandler(this, "Fit"));
        return bar;
    }

    /** The view an action works on. */
    Object resolveTarget(ActionEvent e) {
        // The event is ignored; every action works on the one view.
        return view;
    }

    void performAction(byte code, Object target) {
        GraphView v = (GraphView) target;
        switch (code) {
            case 0:
                // Each step scales by 1.25, so zoom 1 becomes 1.25 and then 1.5625. Zooming out
                // divides by the same factor, so the steps undo each other.
                v.setZoom(v.getZoom() * 1.25);
                break;
            case 1:
                v.setZoom(v.getZoom() / 1.25);
                break;
            case 2:
                v.fitContent();
                break;
            default:
                // An unknown code throws before the view is updated.
                throw new IllegalArgumentException("unknown action " + code);
        }
        v.updateView();
    }

    void handleAction(byte code, Object target) {
        performAction(code, target);
    }
}
