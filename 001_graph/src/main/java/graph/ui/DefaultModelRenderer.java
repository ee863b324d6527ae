/*
 * Paints every edge and then every node of a graph at 60 percent opacity, so nodes lie over edges,
 * and puts the old composite back.
 */
package graph.ui;

import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;

/** Renders a graph half transparent: edges, then nodes. */
public class DefaultModelRenderer implements ModelRenderer {

    public void render(Graphics2D g, SelectionModel graph) {
        Composite old = g.getComposite();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f));
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            graph.getRealizer(ec.edge()).paint(g);
        }
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            graph.getRealizer(nc.node()).paint(g);
        }
        // Restoring keeps later painting on the same Graphics2D from being faded.
        g.setComposite(old);
    }
}
