/*
 * Listens to selection events and to graph structure events and mirrors node selection into
 * GraphTreeSelectionModel as TreePath changes. Outside a PRE_EVENT/POST_EVENT bracket each change
 * applies at once; inside one, paths are queued until the outermost bracket closes. After a node
 * removal it prunes the selection through the owner.
 */
package app.tree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreePath;

import app.reflect.GraphEvent;
import app.reflect.GraphListener;
import app.reflect.Node;
import graph.ui.SelectionEvent;
import graph.ui.SelectionListener;

/**
 * Carries graph selection changes to the tree selection: a selected node's path is added, a
 * deselected one's removed. Changes inside a PRE_EVENT/POST_EVENT bracket are applied together
 * at its end; removed nodes drop their paths.
 */
class GraphEventRelay implements GraphListener, SelectionListener {

    private final GraphTreeSelectionModel owner;
    /**
     * Nesting depth of open brackets; queued paths are flushed only when it returns to 0.
     */
    private int batchDepth;
    private final List pendingAdd = new ArrayList();
    private final List pendingRemove = new ArrayList();

    GraphEventRelay(GraphTreeSelectionModel owner, Object unused) {
        this.owner = owner;
    }

    public void onGraph2DSelectionEvent(SelectionEvent e) {
        // Returns while the owner is restoring, which apply sets around its own changes, so those
        // changes do not come back here; it also returns when the owner has no view.
        if (GraphTreeSelectionModel.getRestoringFlag(owner) || owner.view == null) {
            return;
        }
        if (!(e.getSubject() instanceof Node)) {
            return;
        }
        Node node = (Node) e.getSubject();
        TreePath path = owner.view.getTreePath(node);
        // The node's selection state is read from the graph at this moment, not carried by the
        // event.
        boolean selected = e.getGraph().isSelected(node);
        if (batchDepth > 0) {
            (selected ? pendingAdd : pendingRemove).add(path);
            return;
        }
        // A selected node's path becomes one addition with no removals, and a deselected node's
        // path the reverse.
        apply(selected ? new TreePath[] {path} : new TreePath[0], selected ? new TreePath[0] : new TreePath[] {path});
    }

    public void onGraphEvent(GraphEvent e) {
        switch (e.getType()) {
            case GraphEvent.PRE_EVENT:
                batchDepth++;
                break;
            case GraphEvent.POST_EVENT:
                // A POST_EVENT without an open bracket is ignored. The lists are copied and
                // cleared before apply, so changes that apply causes start a fresh queue.
                if (batchDepth > 0 && --batchDepth == 0) {
                    TreePath[] add = (TreePath[]) pendingAdd.toArray(new TreePath[0]);
                    TreePath[] remove = (TreePath[]) pendingRemove.toArray(new TreePath[0]);
                    pendingAdd.clear();
                    pendingRemove.clear();
                    apply(add, remove);
                }
                break;
            case GraphEvent.POST_NODE_REMOVAL: {
                List paths = new ArrayList();
                TreePath[] current = owner.getSelectionPaths();
                if (current != null) {
                    for (TreePath p : current) {
                        paths.add(p);
                    }
                    owner.removeDetachedPaths(paths);
                    // A shorter list means removeDetachedPaths dropped paths, so the whole current
                    // selection is removed and the remaining paths are added back.
                    if (paths.size() != current.length) {
                        apply((TreePath[]) paths.toArray(new TreePath[0]), current);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void apply(TreePath[] add, TreePath[] remove) {
        owner.setRestoring(true);
        try {
            // Removals run before additions, so a path queued both ways in one bracket ends up
            // selected.
            if (remove.length > 0) {
                owner.removeSelectionPaths(remove);
            }
            if (add.length > 0) {
                owner.addSelectionPaths(add);
            }
        } finally {
            // The finally resets the flag even when a selection call throws; otherwise later
            // selection events would keep returning early.
            owner.setRestoring(false);
        }
    }
}
