/*
 * A graph node that holds its out and in edges in insertion order. BasicGraph fills the lists and
 * sets the index and graph fields, and sets graph to null on removal. Cursors returned here are
 * built over fresh lists or snapshots, so they stay valid while edges change.
 */
package app.reflect;

import java.util.ArrayList;
import java.util.List;

/** A node of a graph; its in and out edges are kept in insertion order. */
public class Node {

    BasicGraph graph;
    int index = -1;
    final List outList = new ArrayList();
    final List inList = new ArrayList();

    protected Node(BasicGraph graph) {
        this.graph = graph;
    }

    /** The graph this node belongs to, or null once it was removed. */
    public BasicGraph graph() {
        return graph;
    }

    public BasicGraph getGraph() {
        return graph;
    }

    public int index() {
        return index;
    }

    public int outDegree() {
        return outList.size();
    }

    public int inDegree() {
        return inList.size();
    }

    public int degree() {
        return outList.size() + inList.size();
    }

    public Edge firstOutEdge() {
        // Returns null rather than throwing when there are no out edges; the other first/last
        // accessors behave the same way.
        return outList.isEmpty() ? null : (Edge) outList.get(0);
    }

    public Edge lastOutEdge() {
        return outList.isEmpty() ? null : (Edge) outList.get(outList.size() - 1);
    }

    public Edge firstInEdge() {
        return inList.isEmpty() ? null : (Edge) inList.get(0);
    }

    public Edge lastInEdge() {
        return inList.isEmpty() ? null : (Edge) inList.get(inList.size() - 1);
    }

    public EdgeCursor outEdges() {
        return new EdgeCursor(outList);
    }

    public EdgeCursor inEdges() {
        return new EdgeCursor(inList);
    }

    /** All adjacent edges: out edges first, then in edges (a self-loop once). */
    public EdgeCursor edges() {
        // A self-loop sits in both lists, so the contains check keeps it once: out edges e1, loop
        // and in edges loop, e2 give e1, loop, e2. The check is quadratic in the degree.
        List all = new ArrayList(outList);
        for (Object e : inList) {
            if (!all.contains(e)) {
                all.add(e);
            }
        }
        return new EdgeCursor(all);
    }

    public NodeCursor successors() {
        List result = new ArrayList();
        for (Object e : outList) {
            // Parallel edges repeat the target, so a node reached twice appears twice.
            result.add(((Edge) e).target());
        }
        return new NodeCursor(result);
    }

    public NodeCursor predecessors() {
        List result = new ArrayList();
        for (Object e : inList) {
            result.add(((Edge) e).source());
        }
        return new NodeCursor(result);
    }

    public String toString() {
        return "node " + index;
    }
}
