/*
 * Both methods take the graph and a depth and return a raw Iterator, one per edge direction.
 */
package graph.ui;

import java.util.Iterator;

/** Decides which items of a graph are visited, following in edges or out edges, to a depth. */
public interface IterationStrategy {

    Iterator iterateIncoming(VisualGraph graph, int depth);

    Iterator iterateOutgoing(VisualGraph graph, int depth);
}
