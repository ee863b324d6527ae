// Stand-in for the diagrams plug-in (host, not rebuilt): builds and shows an open diagram.
package com.intellij.diagram;

public interface DiagramBuilder {
  DiagramDataModel<?> getDataModel();
}
