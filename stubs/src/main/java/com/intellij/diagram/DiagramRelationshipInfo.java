// Stand-in for the diagrams plug-in (host, not rebuilt): diagram providers, nodes, edges and data models.
package com.intellij.diagram;

import java.awt.Polygon;
import java.awt.Shape;

public interface DiagramRelationshipInfo {
  /** A triangle arrow head pointing right (drawn turned along the edge). */
  Shape DELTA = new Polygon(new int[]{0, -10, -10}, new int[]{0, -5, 5}, 3);

  default Shape getSourceArrow() { return null; }

  default Shape getTargetArrow() { return null; }
}
