// Stand-in for the diagrams plug-in (host, not rebuilt): edges of a diagram.
package com.intellij.diagram;

public interface DiagramEdge<T> {
  DiagramNode<T> getSource();
  DiagramNode<T> getTarget();
  DiagramRelationshipInfo getRelationship();
}
