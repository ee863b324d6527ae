/*
 * Receives the GraphView when it is told that the view changed.
 */
package graph.ui;

public interface ViewChangeListener {
  void viewChanged(GraphView view);
}
