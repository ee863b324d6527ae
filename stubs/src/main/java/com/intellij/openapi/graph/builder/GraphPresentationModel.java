// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.builder;

import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.graph.settings.GraphSettings;
import com.intellij.openapi.graph.view.NodeRealizer;

public interface GraphPresentationModel<N, E> {
  NodeRealizer getNodeRealizer(N node);

  GraphSettings getSettings();

  default DefaultActionGroup getNodeActionGroup(N node) { return null; }

  default String getNodeTooltip(N node) { return null; }
}
