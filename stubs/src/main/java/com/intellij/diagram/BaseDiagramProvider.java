// Stand-in for the diagrams plug-in (host, not rebuilt): the usual base of diagram kinds.
package com.intellij.diagram;

public abstract class BaseDiagramProvider<T> extends DiagramProvider<T> {
  @Override public DiagramNodeContentManager getNodeContentManager() { return new AbstractDiagramNodeContentManager() { }; }
}
