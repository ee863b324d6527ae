/*
 * Package-level holder shared by record-set code: the graph, a map from variable to node, and a
 * per-node slot map.
 */
package app.model;

import java.util.HashMap;
import java.util.Map;

import app.reflect.BasicGraph;
import app.reflect.NodeMap;

/** The graph of a record set, which node stands for which variable, and the slot of each node. */
class Owner {

    final BasicGraph graph;
    final Map nodeByVariable = new HashMap();
    final NodeMap slotMap = new NodeMap();

    Owner(BasicGraph graph) {
        this.graph = graph;
    }
}
