/*
 * Renders the rows of a graph tree. A graph row reads "graph", and a node row reads its realizer's
 * label text. A node that its graph's tree view reports as a folder gets a plus box icon in place
 * of the default one. Every other value is passed to the superclass unchanged.
 */
package app.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import app.reflect.BasicGraph;
import app.reflect.Node;
import graph.ui.EdgeRealizer;
import graph.ui.Graph;

/** Shows a node by the text of its realizer's label; folder nodes get a plus box. */
class GraphTreeCellRenderer extends DefaultTreeCellRenderer {

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        Object shown = value;
        boolean folder = false;
        if (value instanceof Node) {
            Node node = (Node) value;
            BasicGraph g = node.graph();
            if (g instanceof Graph) {
                EdgeRealizer r = ((Graph) g).getRealizer(node);
                // A missing realizer and an empty label both fall back to toString, so an
                // unlabelled node never shows a blank row.
                shown = r == null || r.getLabelText().length() == 0 ? node.toString() : r.getLabelText();
                TreeGraphView view = ((Graph) g).getTreeView();
                folder = view != null && view.isFolderNode(node);
            }
        } else if (value instanceof BasicGraph) {
            shown = "graph";
        }
        super.getTreeCellRendererComponent(tree, shown, selected, expanded, leaf, row, hasFocus);
        if (folder) {
            // This is set after the superclass call, which picks the default icon for every row.
            // The one label is reused for all rows, so a non-folder row gets the default icon back
            // on its next call.
            setIcon(new PlusMinusIcon());
        }
        return this;
    }
}
