// Stand-in for the diagrams plug-in (host, not rebuilt): diagram providers, nodes, edges and data models.
package com.intellij.diagram;

public interface DiagramEdge<T> {
  DiagramNode<T> getSource();

  DiagramNode<T> getTarget();

  DiagramRelationshipInfo getRelationship();
}
