// Stand-in for the diagrams plug-in (host, not rebuilt): diagram providers, nodes, edges and data models.
package com.intellij.diagram;

public class DiagramRelationshipInfoAdapter implements DiagramRelationshipInfo {
  private final String myName;

  public DiagramRelationshipInfoAdapter(String name) { myName = name; }

  @Override
  public String toString() { return myName; }
}
