/*
 * Fades the line color of a set of edges over 300 ms. start records each realizer in a restore
 * action, update scales the alpha of each edge's original color by the remaining progress, and
 * finish restores the colors. start must run before update, because update reads the actions by
 * edge index.
 */
package graph.ui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import app.reflect.Edge;
import graph.anim.Animation;

/** Fades the line color of edges out and restores it at the end. */
public class EdgeFadeAnimation implements Animation {

    private final SelectionModel graph;
    private final Edge[] edges;
    private final List actions = new ArrayList();

    public EdgeFadeAnimation(SelectionModel graph, Edge[] edges) {
        this.graph = graph;
        this.edges = edges;
    }

    static SelectionModel getSelectionModel(EdgeFadeAnimation animation) {
        return animation.graph;
    }

    public long getDuration() {
        return 300;
    }

    public void start() {
        actions.clear();
        for (Edge e : edges) {
            actions.add(new ColorRestoreAction(this, graph.getRealizer(e)));
        }
    }

    public void update(double progress) {
        for (int i = 0; i < edges.length; i++) {
            ColorRestoreAction a = (ColorRestoreAction) actions.get(i);
            // At full progress the action's own transparency step takes over from scaling.
            if (progress >= 1) {
                a.makeTransparent();
            } else {
                Color c = a.originalColor;
                EdgeRealizer r = graph.getRealizer(edges[i]);
                // Alpha drops linearly: an alpha of 255 at progress 0.5 becomes (int) 127.5, that
                // is 127.
                r.setLineColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), (int) (c.getAlpha() * (1 - progress))));
            }
        }
    }

    public void finish() {
        for (Object a : actions) {
            ((ColorRestoreAction) a).restoreColor();
        }
    }
}
