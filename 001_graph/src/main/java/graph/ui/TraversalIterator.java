/*
 * Works out the whole visiting order eagerly in the constructor; hasNext and next then just walk
 * that list. Graph changes after construction therefore do not affect it. A shared seen set makes
 * every item appear once, whether it comes from the source or is reached over an edge.
 */
package graph.ui;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Visits the items of a source iterator once each, then, up to the given depth, the nodes reached
 * from visited nodes over in edges (or out edges).
 */
class TraversalIterator implements Iterator {

    private final List order = new ArrayList();
    private int position;

    TraversalIterator(VisualGraph graph, Iterator source, int depth, boolean inEdges) {
        Set seen = new HashSet();
        List level = new ArrayList();
        while (source.hasNext()) {
            Object item = source.next();
            if (seen.add(item)) {
                order.add(item);
                // Only nodes are expanded; other items, such as edges, are listed but not
                // followed.
                if (item instanceof Node) {
                    level.add(item);
                }
            }
        }
        // Depth counts levels including the source, so a depth of 1 or less gives only the source
        // items. Example: with out edges a to c and c to d, a source of a, b, a and depth 3, the
        // order is a, b, c, d.
        for (int d = 1; d < depth && !level.isEmpty(); d++) {
            List next = new ArrayList();
            for (Object o : level) {
                Node n = (Node) o;
                for (EdgeCursor ec = inEdges ? n.inEdges() : n.outEdges(); ec.ok(); ec.next()) {
                    Edge e = ec.edge();
                    // With inEdges the walk goes backwards, to the source of each incoming edge.
                    Node other = inEdges ? e.source() : e.target();
                    if (seen.add(other)) {
                        order.add(other);
                        next.add(other);
                    }
                }
            }
            level = next;
        }
    }

    public boolean hasNext() {
        return position < order.size();
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return order.get(position++);
    }
}
