/*
 * Mirrors a tree selection event into the graphs. Each changed path whose last component is a node
 * of a graph.ui Graph has that node selected or deselected, as isAddedPath reports for its index.
 * Paths that end in anything else are skipped.
 */
package app.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import app.reflect.Node;
import graph.ui.Graph;

/** Carries tree selection changes to the graphs: the nodes of added paths are selected, of removed ones deselected. */
class SelectionChangeListener implements TreeSelectionListener {

    private final GraphTreeSelectionModel owner;

    SelectionChangeListener(GraphTreeSelectionModel owner, Object unused) {
        this.owner = owner;
    }

    public void valueChanged(TreeSelectionEvent e) {
        if (GraphTreeSelectionModel.getRestoringFlag(owner)) {
            return;
        }
        // The owner's restoring state is raised for the whole loop and lowered in finally, so it
        // is cleared even when setSelected throws.
        owner.setRestoring(true);
        try {
            TreePath[] paths = e.getPaths();
            for (int i = 0; i < paths.length; i++) {
                Object last = paths[i].getLastPathComponent();
                if (last instanceof Node && ((Node) last).graph() instanceof Graph) {
                    Graph g = (Graph) ((Node) last).graph();
                    g.setSelected((Node) last, e.isAddedPath(i));
                }
            }
        } finally {
            owner.setRestoring(false);
        }
    }
}
