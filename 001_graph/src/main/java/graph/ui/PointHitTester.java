/*
 * Decides whether the point (x, y) is a hit in the given GraphView.
 */
package graph.ui;

public interface PointHitTester {
  boolean hitTest(GraphView view, double x, double y);
}
