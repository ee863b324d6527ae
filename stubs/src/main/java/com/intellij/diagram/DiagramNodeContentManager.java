// Stand-in for the diagrams plug-in (host, not rebuilt): which items of a node are shown, by category.
package com.intellij.diagram;

public interface DiagramNodeContentManager {
  DiagramCategory[] getContentCategories();
  boolean isInCategory(Object nodeElement, Object item, DiagramCategory category, DiagramBuilder builder);
}
