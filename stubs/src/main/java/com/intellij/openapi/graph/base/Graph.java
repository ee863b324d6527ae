// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Graph {
  private final List<Node> myNodes = new ArrayList<>();
  private final List<Edge> myEdges = new ArrayList<>();
  private final Map<Object, DataProvider> myDataProviders = new HashMap<>();

  public Node createNode() {
    Node node = new Node(myNodes.size());
    myNodes.add(node);
    return node;
  }

  public Edge createEdge(Node source, Node target) {
    Edge edge = new Edge(source, target);
    myEdges.add(edge);
    return edge;
  }

  public List<Node> getNodes() { return myNodes; }

  public List<Edge> getEdges() { return myEdges; }

  public void clear() {
    myNodes.clear();
    myEdges.clear();
  }

  public void addDataProvider(Object key, DataProvider provider) { myDataProviders.put(key, provider); }

  public DataProvider getDataProvider(Object key) { return myDataProviders.get(key); }
}
