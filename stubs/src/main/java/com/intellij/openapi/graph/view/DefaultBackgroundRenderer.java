// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.view;

import java.awt.Color;
import java.awt.Graphics2D;

public class DefaultBackgroundRenderer implements BackgroundRenderer {
  private Color myColor = Color.WHITE;

  public void setColor(Color color) { myColor = color; }

  public Color getColor() { return myColor; }

  @Override
  public void paint(Graphics2D g, int width, int height) {
    g.setColor(myColor);
    g.fillRect(0, 0, width, height);
  }
}
