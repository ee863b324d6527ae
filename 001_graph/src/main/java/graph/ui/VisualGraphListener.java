/*
 * Callback that receives the graph and the changed item; VisualGraph calls it from itemChanged.
 */
package graph.ui;

/** Learns of visual changes of the items of a graph. */
public interface VisualGraphListener {

    void itemChanged(VisualGraph graph, GraphItem item);
}
