/*
 * Keeps a hierarchy over a nested graph in a private tree graph. Each actual node has one tree
 * node, linked both ways by treeNodeMap and actualNodeMap. Each graph maps to the tree node its
 * top-level nodes hang under: treeRoot for the root graph, and the folder node's tree node for an
 * inner graph. The create, collapse, expand and convert methods change the kind sets between a
 * PRE_KIND_CHANGE and a KIND_CHANGED event. The move methods rewrite tree edges and then send
 * CHILDREN_MOVED, and the package helpers expose the maps to the cursors and listeners.
 */
package app.tree;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.tree.TreePath;

import app.reflect.BasicGraph;
import app.reflect.Cursor;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node;
import app.reflect.NodeList;
import app.reflect.NodeMap;
import app.ui.GraphFactory;
import graph.ui.Graph;
import graph.ui.SelectionModel;

/**
 * A view of a nested graph. Nodes are normal nodes, group nodes (their children stay in the same
 * graph) or folder nodes (their children live in an inner graph). The hierarchy is kept in a
 * tree graph: one tree node per actual node and a tree root for the root graph; each graph has a
 * tree node (the one of its folder node). Tree event listeners hear of every change.
 */
public class TreeGraphView {

    static boolean flag;

    /**
     * Keys are graphs held weakly. Each value is a WeakReference because a view holds its root
     * graph strongly, and a strong value would keep that key reachable and the entry alive for
     * good.
     */
    private static final Map VIEWS = new WeakHashMap();

    private final BasicGraph rootGraph;
    private final GraphFactory factory;
    private final TreeGraph treeGraph = new TreeGraph();
    private final Node treeRoot;
    /**
     * treeNodeMap maps an actual node to its tree node and actualNodeMap maps back; addTreeNode
     * fills both. treeRoot is the one tree node with no actual node.
     */
    private final Map treeNodeMap = new HashMap();
    private final NodeMap actualNodeMap = new NodeMap();
    /**
     * graphNodeMap gives the tree parent for a graph's top-level nodes. graphOwners and
     * innerGraphs link an inner graph and its folder node in both directions.
     */
    private final Map graphNodeMap = new HashMap();
    private final Map graphOwners = new HashMap();
    private final Map innerGraphs = new HashMap();
    private final Map graphInfos = new HashMap();
    /**
     * A node is in at most one of these sets, and a node in neither is normal.
     */
    private final Set groupNodes = new HashSet();
    private final Set folderNodes = new HashSet();
    private final List listeners = new ArrayList();
    private final ModelSyncListener sync = new ModelSyncListener(this);
    private final PropertyChangeBridge bridge = new PropertyChangeBridge();

    public TreeGraphView(BasicGraph rootGraph) {
        this(rootGraph, new GraphFactory());
    }

    public TreeGraphView(BasicGraph rootGraph, GraphFactory factory) {
        this.rootGraph = rootGraph;
        this.factory = factory;
        // graphNodeMap must hold the root graph before register runs, since addTreeNode looks up
        // the parent there.
        this.treeRoot = treeGraph.createNode();
        graphNodeMap.put(rootGraph, treeRoot);
        register(rootGraph);
    }

    private void register(BasicGraph graph) {
        VIEWS.put(graph, new WeakReference(this));
        if (graph instanceof Graph) {
            ((Graph) graph).setTreeView(this);
            ((Graph) graph).addValueChangeListener(bridge);
        }
        // Existing nodes get tree nodes before the sync listener is added. If a graph is missing
        // from graphNodeMap, its nodes are left without a parent edge.
        for (app.reflect.NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            addTreeNode(nc.node(), graph);
        }
        graph.addGraphListener(sync);
    }

    private void addTreeNode(Node actual, BasicGraph graph) {
        Node treeNode = treeGraph.createNode();
        treeNodeMap.put(actual, treeNode);
        actualNodeMap.set(treeNode, actual);
        treeGraph.setParent(treeNode, (Node) graphNodeMap.get(graph));
    }

    /** The tree view registered for the graph, or null. */
    public static TreeGraphView lookup(SelectionModel graph) {
        // Null when the graph was never registered or its view has been collected.
        WeakReference ref = (WeakReference) VIEWS.get(graph);
        return ref == null ? null : (TreeGraphView) ref.get();
    }

    public BasicGraph getRootGraph() {
        return rootGraph;
    }

    public GraphFactory getFactory() {
        return factory;
    }

    // ---- creating nested structure --------------------------------------------------------------

    /** Creates a folder node in the graph, with an empty inner graph. */
    public Node createFolderNode(BasicGraph graph) {
        Node node = factory.createNodeFor(graph, graph);
        BasicGraph inner = factory.createGraph(graph);
        innerGraphs.put(node, inner);
        graphOwners.put(inner, node);
        // The inner graph's top-level nodes hang under the folder's own tree node, so this entry
        // must exist before register(inner) runs.
        graphNodeMap.put(inner, getTreeNode(this, node));
        // Listeners get PRE_KIND_CHANGE while the node is still normal. They get KIND_CHANGED
        // after it has joined folderNodes and its inner graph has been registered.
        fireTreeEvent(new TreeEvent(this, TreeEvent.PRE_KIND_CHANGE, graph, node));
        folderNodes.add(node);
        register(inner);
        fireTreeEvent(new TreeEvent(this, TreeEvent.KIND_CHANGED, graph, node));
        return node;
    }

    /** Creates a group node in the graph. */
    public Node createGroupNode(BasicGraph graph) {
        Node node = factory.createNodeFor(graph, graph);
        fireTreeEvent(new TreeEvent(this, TreeEvent.PRE_KIND_CHANGE, graph, node));
        groupNodes.add(node);
        fireTreeEvent(new TreeEvent(this, TreeEvent.KIND_CHANGED, graph, node));
        return node;
    }

    /** Creates a normal node in the graph. */
    public Node createNode(BasicGraph graph) {
        // Passes a null key, unlike the folder and group forms, which pass the graph.
        return factory.createNodeFor(graph, null);
    }

    /** Collapses a group node into a folder node. */
    public void collapse(Node groupNode) {
        // Anything but a group node is ignored and sends no events; expand does the same for
        // non-folders.
        if (!groupNodes.contains(groupNode)) {
            return;
        }
        fireTreeEvent(new TreeEvent(this, TreeEvent.PRE_KIND_CHANGE, groupNode.graph(), groupNode));
        groupNodes.remove(groupNode);
        // collapse adds no inner graph, so getInnerGraph stays null for a node that was never a
        // folder.
        folderNodes.add(groupNode);
        fireTreeEvent(new TreeEvent(this, TreeEvent.KIND_CHANGED, groupNode.graph(), groupNode));
    }

    /** Expands a folder node into a group node. */
    public void expand(Node folderNode) {
        if (!folderNodes.contains(folderNode)) {
            return;
        }
        fireTreeEvent(new TreeEvent(this, TreeEvent.PRE_KIND_CHANGE, folderNode.graph(), folderNode));
        // innerGraphs and graphOwners are kept, so an expanded folder still reports its inner
        // graph.
        folderNodes.remove(folderNode);
        groupNodes.add(folderNode);
        fireTreeEvent(new TreeEvent(this, TreeEvent.KIND_CHANGED, folderNode.graph(), folderNode));
    }

    // ---- queries ----------------------------------------------------------------------------------

    public boolean isFolderNode(Node node) {
        return node != null && folderNodes.contains(node);
    }

    public boolean isGroupNode(Node node) {
        return node != null && groupNodes.contains(node);
    }

    public boolean isNormalNode(Node node) {
        // Also true for null and for nodes this view has never seen.
        return !isFolderNode(node) && !isGroupNode(node);
    }

    /** The inner graph of a folder node (or of a group node that was a folder), else null. */
    public BasicGraph getInnerGraph(Node node) {
        return (BasicGraph) innerGraphs.get(node);
    }

    /** The folder node that owns the graph; null for the root graph. */
    public Node getGraphNode(BasicGraph graph) {
        // Only createFolderNode fills graphOwners, so any graph it did not create, the root
        // included, gives null.
        return (Node) graphOwners.get(graph);
    }

    /** The parent of a node in the hierarchy (group or folder node), or null at the top. */
    public Node getParentNode(Node node) {
        Node treeNode = getTreeNode(this, node);
        if (treeNode == null) {
            return null;
        }
        // treeRoot is never given an actual node, which is how top-level nodes of the root graph
        // come out without a parent. A top-level node of an inner graph reports the folder node.
        Edge in = treeNode.firstInEdge();
        return in == null ? null : (Node) actualNodeMap.get(in.source());
    }

    public Node getParent(Node node) {
        return getParentNode(node);
    }

    /** The children of a node in the hierarchy. */
    public Cursor getChildren(Node node) {
        return new NodeCursor(this, getTreeNode(this, node));
    }

    /**
     * The descendants of a node (of the top for null) down to folder nodes: top-down in child
     * order, or bottom-up from the last child.
     */
    public NodeList getDescendants(Node node, boolean bottomUp) {
        Node treeNode = getTreeNode(this, node);
        // bottomUp picks GroupNodeCursor, otherwise LeafNodeCursor; a null node starts from
        // treeRoot.
        AbstractNodeCursor c = bottomUp ? (AbstractNodeCursor) new GroupNodeCursor(this, treeNode) : new LeafNodeCursor(this, treeNode);
        NodeList result = new NodeList();
        for (; c.ok(); c.next()) {
            result.add(c.current());
        }
        return result;
    }

    /** Whether a is a proper ancestor of b; null (the top) is an ancestor of every node. */
    public boolean isAncestor(Node a, Node b) {
        Node ta = getTreeNode(this, a);
        Node tb = getTreeNode(this, b);
        if (tb == null || ta == tb) {
            return false;
        }
        // Climbs parent edges from b until it reaches a tree node without one. For node X inside
        // folder F, X's edge comes from F's tree node, so isAncestor(F, X) is true and
        // isAncestor(X, F) is false.
        for (Edge in = tb.firstInEdge(); in != null; in = in.source().firstInEdge()) {
            if (in.source() == ta) {
                return true;
            }
        }
        return false;
    }

    /**
     * The path of the node in the tree a GraphTree shows: the root graph, the folder nodes whose inner
     * graphs hold the node, the node. Group members sit in the group's graph, so they are rows beside the group.
     */
    public TreePath getTreePath(Node node) {
        List path = new ArrayList();
        // Walks graph owners, not tree edges. For X in F's inner graph inside the root, it adds X,
        // then F, then stops because the root graph has no owner, giving [root graph, F, X]. A
        // null node gives just [root graph].
        for (Node n = node; n != null; n = getGraphNode(n.graph())) {
            path.add(0, n);
        }
        path.add(0, rootGraph);
        return new TreePath(path.toArray());
    }

    // ---- changing the hierarchy -------------------------------------------------------------------

    /** Moves nodes under a new parent (a group or folder node; null for the top of their graph). */
    public void moveNodes(NodeList nodes, Node parent) {
        Cursor first = nodes.nodes();
        // The event graph is the parent's graph, else the first node's graph, else the root graph
        // for an empty list.
        BasicGraph graph = parent == null ? (first.ok() ? first.node().graph() : rootGraph) : parent.graph();
        // A null parent means the graph's own tree node, so nodes of F's inner graph land under
        // F's tree node, not under treeRoot.
        Node newParent = parent == null ? (Node) graphNodeMap.get(graph) : getTreeNode(this, parent);
        for (Cursor c = nodes.nodes(); c.ok(); c.next()) {
            Node treeChild = getTreeNode(this, c.node());
            // Nodes without a tree node are skipped, yet the event is sent for the whole list,
            // even when it is empty.
            if (treeChild != null) {
                reparent(this, treeChild, newParent, treeChild.firstInEdge(), isFolderNode(c.node()));
            }
        }
        fireTreeEvent(new TreeEvent(this, TreeEvent.CHILDREN_MOVED, graph, nodes));
    }

    /** Gives the children of their group nodes to the groups' parents. */
    public void ungroupNodes(NodeList nodes) {
        for (Cursor c = nodes.nodes(); c.ok(); c.next()) {
            Node node = c.node();
            // For N in group G inside group H, the target is H. For N in G at the top, it is the
            // tree node of N's graph. A node with no parent is re-linked to that same graph node.
            Node parent = getParentNode(node);
            Node grand = parent == null ? null : getParentNode(parent);
            Node treeChild = getTreeNode(this, node);
            Node target = grand == null ? (Node) graphNodeMap.get(node.graph()) : getTreeNode(this, grand);
            if (treeChild != null && target != null) {
                reparent(this, treeChild, target, treeChild.firstInEdge(), isFolderNode(node));
            }
        }
        // Sent with a null graph, unlike moveNodes.
        fireTreeEvent(new TreeEvent(this, TreeEvent.CHILDREN_MOVED, null, nodes));
    }

    /** Makes a group or folder node a normal node. */
    public void convertToLeaf(Node node) {
        // Both events are sent even when the node is already normal, and innerGraphs keeps any
        // inner graph.
        fireTreeEvent(new TreeEvent(this, TreeEvent.PRE_KIND_CHANGE, node.graph(), node));
        groupNodes.remove(node);
        folderNodes.remove(node);
        fireTreeEvent(new TreeEvent(this, TreeEvent.KIND_CHANGED, node.graph(), node));
    }

    // ---- listeners --------------------------------------------------------------------------------

    public void addTreeEventListener(TreeEventListener listener) {
        listeners.add(listener);
    }

    public void removeTreeEventListener(TreeEventListener listener) {
        listeners.remove(listener);
    }

    public void fireTreeEvent(TreeEvent event) {
        // Iterates a copy, so a listener may add or remove listeners during dispatch, and those
        // changes apply from the next event on. An exception from one listener stops delivery to
        // the rest.
        for (Object l : new ArrayList(listeners)) {
            ((TreeEventListener) l).onTreeEvent(event);
        }
    }

    // ---- helpers for the listeners and cursors of this package ------------------------------------

    static Map getTreeNodeMap(TreeGraphView view) {
        return view.treeNodeMap;
    }

    static NodeMap getActualNodeMap(TreeGraphView view) {
        return view.actualNodeMap;
    }

    static Map getGraphNodeMap(TreeGraphView view) {
        return view.graphNodeMap;
    }

    static TreeGraph getTreeGraph(TreeGraphView view) {
        return view.treeGraph;
    }

    /** The tree node of an actual node; the tree root for null. */
    static Node getTreeNode(TreeGraphView view, Node actual) {
        return actual == null ? view.treeRoot : (Node) view.treeNodeMap.get(actual);
    }

    /** The nodes of the list that the tree knows. */
    static NodeList getTreeNodes(TreeGraphView view, NodeList actual) {
        // Returns the actual nodes of the list that have a tree node, in list order, not their
        // tree nodes.
        NodeList result = new NodeList();
        for (Cursor c = actual.nodes(); c.ok(); c.next()) {
            if (view.treeNodeMap.containsKey(c.node())) {
                result.add(c.node());
            }
        }
        return result;
    }

    static Node actualNodeOf(TreeGraphView view, Node treeNode) {
        return (Node) view.actualNodeMap.get(treeNode);
    }

    /** The graph whose nodes sit under the given node: its inner graph, the root graph for null. */
    static BasicGraph innerGraphOf(TreeGraphView view, Node actual) {
        if (actual == null) {
            return view.rootGraph;
        }
        BasicGraph inner = view.getInnerGraph(actual);
        // Group and normal nodes keep their children in their own graph, so that graph is
        // returned.
        return inner != null ? inner : actual.graph();
    }

    /** Moves a tree node under a new tree parent, replacing the old parent edge. */
    static void reparent(TreeGraphView view, Node treeChild, Node newParent, Edge oldEdge, boolean folder) {
        // The old edge is removed only if it is still in the tree graph. With a null newParent,
        // the child is left with no parent edge.
        if (oldEdge != null && view.treeGraph.contains(oldEdge)) {
            view.treeGraph.removeEdge(oldEdge);
        }
        if (newParent != null) {
            view.treeGraph.createEdge(newParent, treeChild);
        }
    }

    static GraphInfo getGraphInfo(TreeGraphView view, BasicGraph graph) {
        // Created on first request and cached per graph for the life of the view.
        GraphInfo info = (GraphInfo) view.graphInfos.get(graph);
        if (info == null) {
            info = new GraphInfo(view, graph);
            view.graphInfos.put(graph, info);
        }
        return info;
    }

    /** The forest of tree nodes: each tree node has at most one parent edge. */
    static final class TreeGraph extends BasicGraph {

        /** Makes parent the only parent of child (none when parent is null). */
        void setParent(Node child, Node parent) {
            // Removes every incoming edge first, so the child ends with at most one parent.
            for (EdgeCursor ec = child.inEdges(); ec.ok(); ec.next()) {
                removeEdge(ec.edge());
            }
            if (parent != null) {
                createEdge(parent, child);
            }
        }
    }

    /** What the view knows of one graph: the nodes whose tree entries it has brought up to date. */
    static final class GraphInfo {

        private final TreeGraphView view;
        private final BasicGraph graph;
        /**
         * Counts every call to update, including calls for nodes without a tree node.
         */
        private int updates;

        GraphInfo(TreeGraphView view, BasicGraph graph) {
            this.view = view;
            this.graph = graph;
        }

        /** Puts the node's tree node back under its graph's tree node if its parent is gone. */
        void update(Node node) {
            updates++;
            Node treeNode = getTreeNode(view, node);
            if (treeNode == null) {
                return;
            }
            Edge in = treeNode.firstInEdge();
            // Re-attaches the node when it has no parent edge or the edge's source has left the
            // tree graph. If graphNodeMap has no entry for the graph, the node is left without a
            // parent.
            if (in == null || !view.treeGraph.contains(in.source())) {
                view.treeGraph.setParent(treeNode, (Node) view.graphNodeMap.get(graph));
            }
        }

        int getUpdateCount() {
            return updates;
        }
    }
}
