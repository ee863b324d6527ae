// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.NodeRealizer;

import javax.swing.JComponent;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface Layouter {
  GraphLayout layout(Graph2DView view);

  /** Layers from the sources down (a node sits one layer below its lowest source), nodes sized by their renderers. */
  final class Layered implements Layouter {
    private static final int GAP_X = 30, GAP_Y = 50, ROW = 6;

    @Override
    public GraphLayout layout(Graph2DView view) {
      Graph2D graph = view.getGraph2D();
      Map<Node, Integer> layer = new HashMap<>();
      for (Node n : graph.getNodes()) layer.put(n, 0);
      for (int round = 0; round < graph.getNodes().size(); round++) {
        boolean changed = false;
        for (Edge e : graph.getEdges()) {
          if (e.source() == e.target()) continue;
          int want = layer.get(e.source()) + 1;
          if (layer.get(e.target()) < want) {
            layer.put(e.target(), want);
            changed = true;
          }
        }
        if (!changed) break;
      }
      List<List<Node>> rows = new ArrayList<>();
      for (Node n : graph.getNodes()) {
        int l = layer.get(n);
        while (rows.size() <= l) rows.add(new ArrayList<>());
        rows.get(l).add(n);
      }
      // long layers wrap into rows of at most ROW nodes, so a wide graph stays readable when fitted
      List<List<Node>> wrapped = new ArrayList<>();
      for (List<Node> row : rows) {
        for (int i = 0; i < row.size(); i += ROW) wrapped.add(row.subList(i, Math.min(row.size(), i + ROW)));
      }
      Map<Node, Rectangle> bounds = new HashMap<>();
      int y = 0;
      for (List<Node> row : wrapped) {
        int x = 0, height = 0;
        for (Node n : row) {
          NodeRealizer r = graph.getRealizer(n);
          JComponent c = r == null ? null : view.nodeComponent(r);
          Dimension size = c == null ? new Dimension(120, 60) : c.getPreferredSize();
          bounds.put(n, new Rectangle(x, y, size.width, size.height));
          x += size.width + GAP_X;
          height = Math.max(height, size.height);
        }
        y += height + GAP_Y;
      }
      return new GraphLayout(bounds);
    }
  }
}
