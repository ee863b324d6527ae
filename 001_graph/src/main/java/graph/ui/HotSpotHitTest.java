/*
 * Implementations decide per point and answer with a byte code, so callers compare codes rather
 * than objects.
 */
package graph.ui;

/** Finds the hot spot of a node at a point: its type 0 to 7, or 8 for none. */
public interface HotSpotHitTest {

    byte getHotSpotType(NodeVisual node, double x, double y);
}
