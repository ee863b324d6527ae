/*
 * Keeps a directed graph as two insertion-ordered lists and keeps every element's index equal to
 * its position, renumbering after each removal. Creation, removal and restoration all go through
 * insertNode/insertEdge and the reindex helpers and then notify listeners with a GraphEvent.
 * Removal sets the element's graph to null, which is how restore recognises a detached element.
 * Removing a node removes its edges first, and restoring the node does not bring those edges back.
 */
package app.reflect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A directed graph with nodes and edges in insertion order. Removed elements can be restored;
 * every structural change is reported to the graph listeners.
 */
public class BasicGraph {

    private final List nodeList = new ArrayList();
    private final List edgeList = new ArrayList();
    private final List listeners = new ArrayList();

    public Node createNode() {
        Node node = newNode();
        insertNode(node);
        fireGraphEvent(new GraphEvent(this, GraphEvent.NODE_CREATION, node));
        return node;
    }

    /** Creates the node instance; subclasses may return their own kind. */
    protected Node newNode() {
        return new Node(this);
    }

    public Edge createEdge(Node source, Node target) {
        // Endpoints from another graph, or removed ones whose graph is null, are rejected before
        // anything changes.
        if (source.graph != this || target.graph != this) {
            throw new IllegalArgumentException("nodes do not belong to this graph");
        }
        Edge edge = new Edge(this, source, target);
        insertEdge(edge);
        fireGraphEvent(new GraphEvent(this, GraphEvent.EDGE_CREATION, edge));
        return edge;
    }

    private void insertNode(Node node) {
        node.graph = this;
        // Appending keeps indices dense, so a restored node gets the last index: removing a from
        // a, b, c leaves b=0 and c=1, and restoring a then gives a=2.
        node.index = nodeList.size();
        nodeList.add(node);
    }

    private void insertEdge(Edge edge) {
        edge.graph = this;
        edge.index = edgeList.size();
        edgeList.add(edge);
        // The edge is also linked into its source's out list and its target's in list; a self-loop
        // lands in both lists of the same node.
        edge.source.outList.add(edge);
        edge.target.inList.add(edge);
    }

    /** Removes the node together with its edges; the node can be restored later. */
    public void removeNode(Node node) {
        // Nodes of another graph, or nodes already removed, are ignored silently.
        if (node.graph != this) {
            return;
        }
        fireGraphEvent(new GraphEvent(this, GraphEvent.PRE_NODE_REMOVAL, node));
        // node.edges() is a snapshot, so removing edges while walking it leaves the cursor intact;
        // each removal fires its own PRE/POST_EDGE_REMOVAL inside the node's PRE/POST pair.
        for (EdgeCursor ec = node.edges(); ec.ok(); ec.next()) {
            removeEdge(ec.edge());
        }
        nodeList.remove(node);
        reindexNodes();
        node.graph = null;
        fireGraphEvent(new GraphEvent(this, GraphEvent.POST_NODE_REMOVAL, node));
    }

    public void removeEdge(Edge edge) {
        if (edge.graph != this) {
            return;
        }
        fireGraphEvent(new GraphEvent(this, GraphEvent.PRE_EDGE_REMOVAL, edge));
        edgeList.remove(edge);
        // For a self-loop these two calls remove the edge from both lists of its one node.
        edge.source.outList.remove(edge);
        edge.target.inList.remove(edge);
        reindexEdges();
        // A removed edge keeps its last index, which matches no position until restoreEdge gives
        // it the next free one.
        edge.graph = null;
        fireGraphEvent(new GraphEvent(this, GraphEvent.POST_EDGE_REMOVAL, edge));
    }

    /** Puts a removed node back (without its edges). */
    public void restoreNode(Node node) {
        // Only detached elements (graph null) are put back; one still in any graph is ignored.
        if (node.graph != null) {
            return;
        }
        insertNode(node);
        fireGraphEvent(new GraphEvent(this, GraphEvent.NODE_REINSERTION, node));
    }

    /** Puts a removed edge back; both end nodes must be in this graph. */
    public void restoreEdge(Edge edge) {
        if (edge.graph != null) {
            return;
        }
        // Throws while an end node is still removed, so nodes must be restored before their edges.
        if (edge.source.graph != this || edge.target.graph != this) {
            throw new IllegalArgumentException("end nodes are not in this graph");
        }
        insertEdge(edge);
        fireGraphEvent(new GraphEvent(this, GraphEvent.EDGE_REINSERTION, edge));
    }

    /** Removes every node and edge. */
    public void clear() {
        // The node cursor is a snapshot, so each removal, with all its events, leaves this walk
        // intact.
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            removeNode(nc.node());
        }
    }

    private void reindexNodes() {
        for (int i = 0; i < nodeList.size(); i++) {
            ((Node) nodeList.get(i)).index = i;
        }
    }

    private void reindexEdges() {
        for (int i = 0; i < edgeList.size(); i++) {
            ((Edge) edgeList.get(i)).index = i;
        }
    }

    public boolean contains(Node node) {
        return node != null && node.graph == this;
    }

    public boolean contains(Edge edge) {
        return edge != null && edge.graph == this;
    }

    public NodeCursor nodes() {
        return new NodeCursor(nodeList);
    }

    /** A cursor over the nodes (by its other name). */
    public NodeCursor nodeCursor() {
        return nodes();
    }

    public EdgeCursor edges() {
        return new EdgeCursor(edgeList);
    }

    /** A cursor on the first node. */
    public NodeCursor firstNode() {
        // Gives the same cursor as nodes(), which already stands on the first node, or is not ok
        // when the graph is empty.
        return nodes();
    }

    public Node getNode(int index) {
        return (Node) nodeList.get(index);
    }

    public Node[] getNodeArray() {
        return (Node[]) nodeList.toArray(new Node[0]);
    }

    public Edge[] getEdgeArray() {
        return (Edge[]) edgeList.toArray(new Edge[0]);
    }

    public int nodeCount() {
        return nodeList.size();
    }

    public int edgeCount() {
        return edgeList.size();
    }

    public int childCount() {
        return nodeList.size();
    }

    public boolean isEmpty() {
        return nodeList.isEmpty();
    }

    public void addGraphListener(GraphListener listener) {
        listeners.add(listener);
    }

    public void addListener(GraphListener listener) {
        addGraphListener(listener);
    }

    public void removeGraphListener(GraphListener listener) {
        listeners.remove(listener);
    }

    public Iterator graphListeners() {
        return new ArrayList(listeners).iterator();
    }

    /** Opens a bracket of changes that belong together (PRE_EVENT). */
    public void firePreEvent() {
        // GraphEventRelay defers its selection changes until the matching POST_EVENT, and such
        // pairs may nest.
        fireGraphEvent(new GraphEvent(this, GraphEvent.PRE_EVENT, null));
    }

    /** Closes a bracket opened by firePreEvent (POST_EVENT). */
    public void firePostEvent() {
        fireGraphEvent(new GraphEvent(this, GraphEvent.POST_EVENT, null));
    }

    public void fireGraphEvent(GraphEvent event) {
        // Dispatches over a copy in registration order, so a listener may add or remove listeners
        // while it handles the event.
        for (Object l : new ArrayList(listeners)) {
            ((GraphListener) l).onGraphEvent(event);
        }
    }
}
