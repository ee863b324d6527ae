/*
 * Keeps one hot spot color shared by all node visuals through static accessors, and makes copies
 * that are NodeVisual instances.
 */
package graph.ui;

import java.awt.Color;

/** The visual of a node. */
public class NodeVisual extends EdgeRealizer {

    static boolean cancelFlag;

    private static Color hotSpotColor = Color.darkGray;

    public NodeVisual() {
    }

    public NodeVisual(GraphItem other) {
        super(other);
    }

    public EdgeRealizer createCopy() {
        return new NodeVisual(this);
    }

    /** The color of the resize handles. */
    public static Color getHotSpotColor() {
        return hotSpotColor;
    }

    public static void setHotSpotColor(Color color) {
        // The field is static, so the change shows on every node visual painted afterwards; null
        // is not checked.
        hotSpotColor = color;
    }
}
