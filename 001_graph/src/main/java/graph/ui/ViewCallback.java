/*
 * Callback that applies the given ViewArgs to a GraphView.
 */
package graph.ui;

public interface ViewCallback {
  void apply(GraphView view, ViewArgs issArgs);
}
