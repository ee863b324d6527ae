/*
 * A directed edge fixed to its source and target at construction. BasicGraph maintains its graph
 * field and index, and sets graph to null on removal. Neighbour lookups search the end node's out
 * or in list.
 */
package app.reflect;

/** A directed edge between two nodes of the same graph. */
public class Edge {

    BasicGraph graph;
    int index = -1;
    final Node source;
    final Node target;

    protected Edge(BasicGraph graph, Node source, Node target) {
        this.graph = graph;
        this.source = source;
        this.target = target;
    }

    public Node source() {
        return source;
    }

    public Node target() {
        return target;
    }

    public Node opposite(Node node) {
        // Any node other than the source, even one not on this edge, yields the source.
        return node == source ? target : source;
    }

    public BasicGraph getGraph() {
        return graph;
    }

    public BasicGraph graph() {
        return graph;
    }

    public int index() {
        return index;
    }

    public boolean isSelfLoop() {
        return source == target;
    }

    public Edge nextOutEdge() {
        int i = source.outList.indexOf(this);
        // Returns null when this edge is last, or when it is absent from the list after removal;
        // indexOf makes each lookup linear in the node's degree.
        return i < 0 || i + 1 >= source.outList.size() ? null : (Edge) source.outList.get(i + 1);
    }

    public Edge prevOutEdge() {
        int i = source.outList.indexOf(this);
        // An i of -1 (edge not listed) and an i of 0 (first edge) both yield null.
        return i <= 0 ? null : (Edge) source.outList.get(i - 1);
    }

    public Edge nextInEdge() {
        int i = target.inList.indexOf(this);
        return i < 0 || i + 1 >= target.inList.size() ? null : (Edge) target.inList.get(i + 1);
    }

    public Edge prevInEdge() {
        int i = target.inList.indexOf(this);
        return i <= 0 ? null : (Edge) target.inList.get(i - 1);
    }

    public String toString() {
        return "edge " + index + " (" + source.index + " -> " + target.index + ")";
    }
}
