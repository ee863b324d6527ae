// Stand-in for the diagrams plug-in (host, not rebuilt): diagram providers, nodes, edges and data models.
package com.intellij.diagram;

import javax.swing.Icon;

public interface DiagramNode<T> {
  T getIdentifyingElement();

  DiagramProvider<T> getProvider();

  default String getTooltip() { return null; }

  default Icon getIcon() { return null; }
}
