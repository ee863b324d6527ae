// @auto
package graph.ui;

public interface HotSpotHitTest {
}
