// Stand-in for the diagrams plug-in (host, not rebuilt): diagram providers, nodes, edges and data models.
package com.intellij.diagram;

import com.intellij.openapi.actionSystem.DataContext;

public interface DiagramElementManager<T> {
  boolean isAcceptableAsNode(Object element);

  T findInDataContext(DataContext context);

  String getElementTitle(T element);

  String getNodeTooltip(T element);
}
