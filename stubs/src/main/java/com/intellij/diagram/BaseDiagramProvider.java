// Stand-in for the diagrams plug-in (host, not rebuilt): diagram providers, nodes, edges and data models.
package com.intellij.diagram;

public abstract class BaseDiagramProvider<T> extends DiagramProvider<T> {
}
