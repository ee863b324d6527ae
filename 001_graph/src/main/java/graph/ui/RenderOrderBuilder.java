/*
 * Feeds every node, in the graph's cursor order, to a NodeCollector that fills a fresh list, and
 * returns that list.
 */
package graph.ui;

import app.reflect.NodeCursor;

import java.util.ArrayList;

/** Collects the nodes of a graph in the order they are rendered. */
class RenderOrderBuilder {

    ArrayList build(VisualGraph graph) {
        ArrayList order = new ArrayList();
        NodeCollector collector = new NodeCollector(this, order);
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            collector.visit(nc.node());
        }
        return order;
    }
}
