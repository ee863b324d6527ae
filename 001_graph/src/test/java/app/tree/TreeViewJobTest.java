/*
 * Tests the tree side of a nested graph: GraphTree mirrors a TreeGraphView through a
 * GraphTreeModel and keeps tree and graph selection in step both ways, while TreeGraphView tracks
 * group and folder nodes, collapse and expand, and parent links as nodes move or are removed. Each
 * test builds a fresh Fixture, so no state carries over.
 */
package app.tree;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import app.reflect.Node;
import app.ui.MultiRealizer;
import graph.ui.Graph;
import graph.ui.GraphTreeModel;

/** G1: tree view of a nested graph, selection kept in step, collapse and expand. */
class TreeViewJobTest {

    /**
     * Builds a root graph holding a, b and a folder node, in that order, plus one node inner
     * inside the folder's inner graph; the listener is added before any node is created.
     */
    private static class Fixture {
        final Graph root = new Graph();
        final NodeRealizerFactory factory = new NodeRealizerFactory();
        final TreeGraphView view;
        final TreeEventHandler handler = new TreeEventHandler();
        final Node a;
        final Node b;
        final Node folder;
        final Node inner;

        Fixture() {
            factory.setHierarchical(true);
            view = new TreeGraphView(root, factory);
            view.addTreeEventListener(handler);
            a = view.createNode(root);
            b = view.createNode(root);
            folder = view.createFolderNode(root);
            inner = view.createNode(view.getInnerGraph(folder));
        }
    }

    @Test
    void treeFollowsGraphSelectionAndBack() {
        Fixture f = new Fixture();
        GraphTree tree = new GraphTree(f.view);
        GraphTreeModel model = (GraphTreeModel) tree.getModel();
        // The root's children are the three top-level nodes in creation order, so b is at index 1;
        // inner lives in the folder's graph and is not counted.
        assertEquals(3, model.getChildCount(model.getRoot()));
        assertSame(f.b, model.getChild(model.getRoot(), 1));

        f.root.setSelected(f.a, true);
        assertTrue(tree.isPathSelected(new TreePath(new Object[] {f.root, f.a})));

        // Selecting in the tree writes back to the graph and clears the graph's earlier selection
        // of a.
        tree.setSelectionPath(new TreePath(new Object[] {f.root, f.b}));
        assertTrue(f.root.isSelected(f.b));
        assertFalse(f.root.isSelected(f.a), "the tree selection replaced the old one");

        Node group = f.view.createGroupNode(f.root);
        f.view.moveNodes(new app.reflect.NodeList(f.a), group);
        f.root.setSelected(f.a, true);
        assertEquals(1, tree.getRowForPath(tree.getLeadSelectionPath()), "a node inside a group is selected in its row of the flat tree");

        f.root.removeNode(f.b);
        assertFalse(tree.isPathSelected(new TreePath(new Object[] {f.root, f.b})), "removed nodes leave the tree selection");

        tree.releaseModels();
        f.root.setSelected(f.a, true);
        assertEquals(0, tree.getSelectionCount(), "released models no longer follow the graph");
    }

    @Test
    void collapseAndExpandSwitchTheRealizer() {
        Fixture f = new Fixture();
        Node group = f.view.createGroupNode(f.root);
        // Group nodes carry a MultiRealizer whose slot 0 is the expanded look and slot 1 the
        // collapsed one; collapse and expand switch between them and flip the
        // CollapsibleRealizer's collapsed flag.
        MultiRealizer r = (MultiRealizer) f.root.getRealizer(group);
        assertSame(r.getRealizerAt(0), r.getCurrentRealizer(), "group nodes show the expanded realizer");

        // Collapsing turns the group into a folder node, and expand turns it back into a group.
        f.view.collapse(group);
        assertTrue(f.view.isFolderNode(group));
        assertSame(r.getRealizerAt(1), r.getCurrentRealizer());
        assertTrue(((CollapsibleRealizer) r.getCurrentRealizer()).isCollapsed());

        f.view.expand(group);
        assertTrue(f.view.isGroupNode(group));
        assertFalse(((CollapsibleRealizer) r.getCurrentRealizer()).isCollapsed());
    }

    @Test
    void hierarchyFollowsMovesAndRemovals() {
        Fixture f = new Fixture();
        Node group = f.view.createGroupNode(f.root);
        f.view.moveNodes(new app.reflect.NodeList(f.a), group);
        // getDescendants(group, false) finds exactly one node, the moved a.
        assertSame(group, f.view.getParentNode(f.a));
        assertTrue(f.view.isAncestor(group, f.a));
        assertEquals(1, f.view.getDescendants(group, false).size());

        f.root.removeNode(group);
        assertNull(f.view.getParentNode(f.a), "removing a group hands its children to the group's parent");
        assertTrue(f.view.getDescendants(null, false).contains(f.a));

        // The trip through innerGroup shows that moving to null undoes grouping inside the
        // folder's graph rather than lifting inner to the root.
        Node innerGroup = f.view.createGroupNode(f.view.getInnerGraph(f.folder));
        f.view.moveNodes(new app.reflect.NodeList(f.inner), innerGroup);
        f.view.moveNodes(new app.reflect.NodeList(f.inner), null);
        assertSame(f.folder, f.view.getParentNode(f.inner), "null moves a node to the top of its own graph, under its folder node");
        assertFalse(f.view.getDescendants(null, false).contains(f.inner));
    }
}
