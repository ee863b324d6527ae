/*
 * Lookup tables filled before constraints are made: which edge carries a relation, the EdgeData
 * and NodeData of graph elements, and their values. Every lookup returns null for a key never put,
 * and keys match by equals, which Relation, Edge and Node leave at identity.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

import app.reflect.Edge;
import app.reflect.Node;

/** Maps relations to the edges that carry them, and edges and nodes to their data and values. */
public class PairMap {

    private final Map edges = new HashMap();
    private final Map edgeData = new HashMap();
    private final Map nodeData = new HashMap();
    /**
     * One map holds the values of both edges and nodes, so edgeValue and nodeValue read the same
     * table.
     */
    private final Map values = new HashMap();

    public void put(Relation relation, Edge edge) {
        edges.put(relation, edge);
    }

    public void putEdgeData(Edge edge, EdgeData data) {
        edgeData.put(edge, data);
    }

    public void putNodeData(Node node, NodeData data) {
        nodeData.put(node, data);
    }

    public void putValue(Object element, Object value) {
        values.put(element, value);
    }

    public Edge edgeFor(Relation relation) {
        return (Edge) edges.get(relation);
    }

    public EdgeData getEdgeData(Edge edge) {
        return (EdgeData) edgeData.get(edge);
    }

    public NodeData getNodeData(Node node) {
        return (NodeData) nodeData.get(node);
    }

    public Object edgeValue(Edge edge) {
        return values.get(edge);
    }

    public Object nodeValue(Node node) {
        return values.get(node);
    }
}
