/*
 * Both methods ignore their key: createGraph always returns a new graph.ui Graph, and
 * createNodeFor adds a node to the given graph. The key is there for overriding subclasses.
 */
package app.ui;

import app.reflect.BasicGraph;
import app.reflect.Node;

import graph.ui.Graph;

/** Creates the graphs and nodes of a nested graph. */
public class GraphFactory {

    /** A new, empty graph; the key names what it is created for (a source graph or a node). */
    public BasicGraph createGraph(Object key) {
        return new Graph();
    }

    /** A new node in g for the given key. */
    public Node createNodeFor(BasicGraph g, Object key) {
        return g.createNode();
    }
}
