package graph.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import app.reflect.GraphListener;

/**
 * Paints the bounds first, so the decorations end up drawn over them.
 */
class SelectionPainter extends ArrowGlyph {

  void paintAll(Graphics2D gg) {
    paintBounds(gg);
    paintDecorations(gg);
  }
  

  // The view whose graph is watched, the watched node (its removal clears the highlight), the
  // key of the highlighted node, the node under the pointer and the listener on the graph.
  private final GraphView view;
  private Object watchedObject;
  private Object highlightKey;
  private NodeView hoverItem;
  private boolean decorating = true;
  private boolean active = true;
  private GraphListener graphListener;
  private final SelectionNode overlay;

  SelectionPainter(GraphView view) {
    this.view = view;
    this.overlay = new SelectionNode(this);
    view.addPropertyChangeListener("graph", new SelectionResetListener(this));
  }

  /** The overlay that paints the highlights; add it to the view as a drawable. */
  Drawable getOverlay() {
    return overlay;
  }

  Graph getGraph() {
    return view.getGraph();
  }

  /** Highlights a node and watches it: the highlight goes away when the node is removed. */
  void watch(Object node) {
    watchedObject = node;
    highlightKey = node;
    if (graphListener == null && getGraph() != null) {
      graphListener = new GraphEventRefresher(this);
      getGraph().addGraphListener(graphListener);
    }
    view.repaint();
  }

  void setHoverItem(NodeView item) {
    hoverItem = item;
    view.repaint();
  }

  void setDecorating(boolean decorating) {
    this.decorating = decorating;
  }

  boolean isActive() {
    return active;
  }

  void setActive(boolean active) {
    this.active = active;
  }

  /** The shape drawn around a highlighted node: its box, grown by 4, with round corners. */
  Shape getHighlightShape(NodeView item) {
    return new RoundRectangle2D.Double(item.getX() - 4, item.getY() - 4, item.getWidth() + 8, item.getHeight() + 8, 8, 8);
  }

  void paintHighlight(Graphics2D g, NodeView item) {
    if (item == null) {
      return;
    }
    Color old = g.getColor();
    g.setColor(new Color(255, 140, 0));
    g.draw(getHighlightShape(item));
    g.setColor(old);
  }

  /** The watched node left its graph (or the graph changed): the highlight is dropped. */
  void update() {
    Graph graph = getGraph();
    if (watchedObject instanceof app.reflect.Node && (graph == null || !graph.contains((app.reflect.Node) watchedObject))) {
      watchedObject = null;
      highlightKey = null;
      hoverItem = null;
    }
    view.repaint();
  }

  static Object getWatchedObject(SelectionPainter painter) {
    return painter.watchedObject;
  }

  static Object getHighlightKey(SelectionPainter painter) {
    return painter.highlightKey;
  }

  static NodeView getHoverItem(SelectionPainter painter) {
    return painter.hoverItem;
  }

  static boolean isDecorating(SelectionPainter painter) {
    return painter.decorating;
  }

  static GraphListener getGraphListener(SelectionPainter painter) {
    return painter.graphListener;
  }

  static void setGraphListener(SelectionPainter painter, GraphListener listener) {
    painter.graphListener = listener;
  }
}
