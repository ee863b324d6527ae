// Stand-in for the diagrams plug-in (host, not rebuilt): the usual base of node content managers.
package com.intellij.diagram;

public abstract class AbstractDiagramNodeContentManager implements DiagramNodeContentManager {
  @Override public DiagramCategory[] getContentCategories() { return new DiagramCategory[0]; }
  @Override public boolean isInCategory(Object nodeElement, Object item, DiagramCategory category, DiagramBuilder builder) { return false; }
}
