// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;

/** Paints the graph: edges as arrows from source to target, each node with its realizer's renderer, scaled to fit. */
public class Graph2DView {
  private final Graph2D myGraph;
  private final CellRendererPane myRendererPane = new CellRendererPane();
  private BackgroundRenderer myBackground = new DefaultBackgroundRenderer();
  private boolean myFitContentOnResize = true;
  private double myZoom = 1;
  private final JPanel myComponent = new JPanel(null) {
    @Override
    protected void paintComponent(Graphics g) {
      paintGraph((Graphics2D)g.create());
    }
  };

  public Graph2DView(Graph2D graph) {
    myGraph = graph;
    myComponent.add(myRendererPane);
    myComponent.putClientProperty(Graph2DView.class, this);
    myComponent.setPreferredSize(new Dimension(600, 400));
    myComponent.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        if (myFitContentOnResize) fitContent();
      }
    });
  }

  public JComponent getJComponent() { return myComponent; }

  public Graph2D getGraph2D() { return myGraph; }

  public void setBackgroundRenderer(BackgroundRenderer renderer) { myBackground = renderer; }

  public boolean isFitContentOnResize() { return myFitContentOnResize; }

  public void setFitContentOnResize(boolean fit) { myFitContentOnResize = fit; }

  public double getZoom() { return myZoom; }

  public void setZoom(double zoom) {
    myZoom = zoom;
    myComponent.repaint();
  }

  /** Zooms so that all nodes show (never above 1). */
  public void fitContent() {
    Rectangle box = contentBounds();
    int w = myComponent.getWidth() > 0 ? myComponent.getWidth() : myComponent.getPreferredSize().width;
    int h = myComponent.getHeight() > 0 ? myComponent.getHeight() : myComponent.getPreferredSize().height;
    setZoom(box.isEmpty() ? 1 : Math.min(1, Math.min((w - 20) / (double)(box.x + box.width), (h - 20) / (double)(box.y + box.height))));
  }

  public Rectangle contentBounds() {
    Rectangle box = new Rectangle();
    for (Node n : myGraph.getNodes()) {
      NodeRealizer r = myGraph.getRealizer(n);
      if (r != null) box = box.isEmpty() ? new Rectangle(r.getBounds()) : box.union(r.getBounds());
    }
    return box;
  }

  /** The renderer's component for a node, sized to its realizer. */
  public JComponent nodeComponent(NodeRealizer realizer) {
    return realizer.getRenderer().getNodeCellRendererComponent(this, realizer, null, myGraph.isSelected(realizer.getNode()));
  }

  /** Lays the renderer's component out (it may be painted before it is ever shown). */
  private static void layOut(java.awt.Component c) {
    if (!(c instanceof java.awt.Container container)) return;
    container.doLayout();
    for (java.awt.Component child : container.getComponents()) layOut(child);
  }

  private void paintGraph(Graphics2D g) {
    myBackground.paint(g, myComponent.getWidth(), myComponent.getHeight());
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.translate(10, 10);
    g.scale(myZoom, myZoom);
    g.setColor(Color.GRAY);
    g.setStroke(new BasicStroke(1.5f));
    for (Edge e : myGraph.getEdges()) {
      NodeRealizer s = myGraph.getRealizer(e.source()), t = myGraph.getRealizer(e.target());
      if (s == null || t == null) continue;
      int x1 = (int)s.getBounds().getCenterX(), y1 = s.getBounds().y + s.getBounds().height;
      int x2 = (int)t.getBounds().getCenterX(), y2 = t.getBounds().y;
      g.drawLine(x1, y1, x2, y2);
      Graphics2D head = (Graphics2D)g.create();
      head.translate(x2, y2);
      head.rotate(Math.atan2(y2 - y1, x2 - x1));
      head.fill(new java.awt.Polygon(new int[]{0, -10, -10}, new int[]{0, -5, 5}, 3));
      head.dispose();
    }
    for (Node n : myGraph.getNodes()) {
      NodeRealizer r = myGraph.getRealizer(n);
      if (r == null) continue;
      Rectangle b = r.getBounds();
      JComponent c = nodeComponent(r);
      c.setSize(b.width, b.height);
      layOut(c);
      myRendererPane.paintComponent(g, c, myComponent, b.x, b.y, b.width, b.height, false);
    }
    g.dispose();
  }
}
