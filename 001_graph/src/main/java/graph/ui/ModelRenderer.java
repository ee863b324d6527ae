/*
 * One call draws the given SelectionModel onto the supplied graphics.
 */
package graph.ui;

import java.awt.Graphics2D;

/** Renders a whole (small) graph, such as a drag preview. */
public interface ModelRenderer {

    void render(Graphics2D g, SelectionModel graph);
}
