/*
 * Records the hits of one test in one slot per kind plus an ordered list: each setter hands the
 * old and new value to hit, which removes the old entry and appends the new one, so hits() lists
 * each current item once, in the order it was last set, and isEmpty reflects that list.
 */
package graph.ui;

import app.reflect.Cursor;
import app.reflect.Edge;
import app.reflect.Node;

import java.util.ArrayList;
import java.util.List;

/** What lies under a point of a view, topmost first: one node, edge, bend, label and port at most. */
public class HitResult {

    private final List hits = new ArrayList();
    private Node node;
    private Edge edge;
    private Bend bend;
    private NodeLabel nodeLabel;
    private EdgeLabel edgeLabel;
    private NodePort nodePort;

    /**
     * Setting null removes the kind from the list, and setting the same item again moves it to the
     * end.
     */
    private void hit(Object old, Object now) {
        if (old != null) {
            hits.remove(old);
        }
        if (now != null) {
            hits.add(now);
        }
    }

    /** All items hit, in the order they were found. */
    public Cursor hits() {
        // GraphView sets a node label or port before a node, so in its results such an entry comes
        // before the node.
        return new app.reflect.ObjectList.ItemCursor(hits);
    }

    public boolean isEmpty() {
        return hits.isEmpty();
    }

    public Node getNode() {
        return node;
    }

    public void setNode(Node node) {
        hit(this.node, node);
        this.node = node;
    }

    public Edge getEdge() {
        return edge;
    }

    public void setEdge(Edge edge) {
        hit(this.edge, edge);
        this.edge = edge;
    }

    public Bend getBend() {
        return bend;
    }

    public void setBend(Bend bend) {
        hit(this.bend, bend);
        this.bend = bend;
    }

    public NodeLabel getNodeLabel() {
        return nodeLabel;
    }

    public void setNodeLabel(NodeLabel label) {
        hit(this.nodeLabel, label);
        this.nodeLabel = label;
    }

    public EdgeLabel getEdgeLabel() {
        return edgeLabel;
    }

    public void setEdgeLabel(EdgeLabel label) {
        hit(this.edgeLabel, label);
        this.edgeLabel = label;
    }

    public NodePort getNodePort() {
        return nodePort;
    }

    public void setNodePort(NodePort port) {
        hit(this.nodePort, port);
        this.nodePort = port;
    }
}
