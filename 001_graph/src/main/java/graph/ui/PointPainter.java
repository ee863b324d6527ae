// @auto
package graph.ui;

public class PointPainter {
}
