// @auto
package graph.ui;

public interface HotSpotPainter {
}
