// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.view;

import java.awt.Graphics2D;

public interface BackgroundRenderer {
  void paint(Graphics2D g, int width, int height);
}
