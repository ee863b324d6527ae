/*
 * Builds a list of a graph's nodes and edges, chosen by bits of the what argument, and iterates it
 * forward or backward.
 */
package graph.ui;

import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** Iterates the nodes, then the edges of a graph, as asked by the NODES and EDGES bits. */
public class DefaultIteratorFactory implements ElementIteratorFactory {

    public Iterator iterator(Graph graph, int what) {
        return elements(graph, what).iterator();
    }

    public Iterator reverseIterator(Graph graph, int what) {
        List list = elements(graph, what);
        // The list is new on every call, so reversing it changes nothing in the graph.
        Collections.reverse(list);
        return list.iterator();
    }

    /**
     * Nodes always come before edges, so the reverse iterator yields edges last to first and then
     * nodes last to first.
     */
    private static List elements(Graph graph, int what) {
        List list = new ArrayList();
        // what == ALL also selects the group on its own; when neither bit is set and what is not
        // ALL, the list stays empty.
        if ((what & NODES) != 0 || what == ALL) {
            for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
                list.add(nc.node());
            }
        }
        if ((what & EDGES) != 0 || what == ALL) {
            for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
                list.add(ec.edge());
            }
        }
        return list;
    }
}
