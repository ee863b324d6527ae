// Stand-in for the diagrams plug-in (host, not rebuilt): the usual base of diagram edges.
package com.intellij.diagram;

import java.util.Objects;

public abstract class DiagramEdgeBase<T> implements DiagramEdge<T> {
  private final DiagramNode<T> mySource;
  private final DiagramNode<T> myTarget;
  private final DiagramRelationshipInfo myRelationship;
  protected DiagramEdgeBase(DiagramNode<T> source, DiagramNode<T> target, DiagramRelationshipInfo relationship) {
    mySource = source; myTarget = target; myRelationship = relationship;
  }
  @Override public DiagramNode<T> getSource() { return mySource; }
  @Override public DiagramNode<T> getTarget() { return myTarget; }
  @Override public DiagramRelationshipInfo getRelationship() { return myRelationship; }
  @Override public boolean equals(Object o) {
    return o instanceof DiagramEdgeBase<?> e && Objects.equals(e.mySource, mySource) && Objects.equals(e.myTarget, myTarget) && Objects.equals(e.myRelationship, myRelationship);
  }
  @Override public int hashCode() { return Objects.hash(mySource, myTarget, myRelationship); }
  @Override public String toString() { return mySource + " -" + myRelationship + "-> " + myTarget; }
}
