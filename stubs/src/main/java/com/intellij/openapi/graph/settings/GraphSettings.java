// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.settings;

import com.intellij.openapi.graph.layout.Layouter;

public class GraphSettings {
  private boolean myShowGrid = true;
  private Layouter myCurrentLayouter = new Layouter.Layered();

  public boolean isShowGrid() { return myShowGrid; }

  public void setShowGrid(boolean showGrid) { myShowGrid = showGrid; }

  public Layouter getCurrentLayouter() { return myCurrentLayouter; }

  public void setCurrentLayouter(Layouter layouter) { myCurrentLayouter = layouter; }
}
