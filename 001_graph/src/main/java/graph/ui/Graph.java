/*
 * Brackets batched changes with nested begin and end calls: only the outermost beginUpdate fires
 * the pre-event, and only the matching last endUpdate fires the post-event.
 */
package graph.ui;

import app.reflect.Node;
import app.reflect.NodeCursor;

/**
 * The graph that views show and edit. Changes made between beginUpdate and endUpdate reach the
 * graph listeners inside one PRE_EVENT/POST_EVENT bracket.
 */
public class Graph extends DisplayGraph {

    private int updateDepth;
    private app.tree.TreeGraphView treeView;

    public void beginUpdate() {
        // Example: begin, begin, end, end fires one pre-event on the first call and one post-event
        // on the fourth.
        if (updateDepth++ == 0) {
            firePreEvent();
        }
    }

    public void endUpdate() {
        // An endUpdate with no open beginUpdate leaves the depth at zero and fires nothing.
        if (updateDepth > 0 && --updateDepth == 0) {
            firePostEvent();
        }
    }

    /** A cursor over the nodes, as the generic cursor type. */
    public app.reflect.Cursor getNodeCursor() {
        return nodes();
    }

    /** Whether the node is an element of this graph. */
    public boolean includes(Node node) {
        return contains(node);
    }

    /** The tree view that shows this graph nested, or null. */
    public app.tree.TreeGraphView getTreeView() {
        return treeView;
    }

    public void setTreeView(app.tree.TreeGraphView treeView) {
        this.treeView = treeView;
    }
}
