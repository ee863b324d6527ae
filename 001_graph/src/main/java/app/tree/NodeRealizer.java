/*
 * Adds a collapsed flag to the library's node realizer and paints a plus-minus box inset two
 * pixels from the top-left corner of every visible node. A copy keeps the flag only when it is
 * made from another CollapsibleRealizer.
 */
package app.tree;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import graph.ui.EdgeRealizer;
import graph.ui.GraphItem;

/** The node realizer of a tree graph view: collapsed it shows a plus box in its corner. */
public class NodeRealizer extends graph.ui.NodeRealizer implements CollapsibleRealizer {

    private boolean collapsed;

    public NodeRealizer() {
    }

    public NodeRealizer(GraphItem other) {
        super(other);
        if (other instanceof CollapsibleRealizer) {
            collapsed = ((CollapsibleRealizer) other).isCollapsed();
        }
    }

    public EdgeRealizer createCopy() {
        return new NodeRealizer(this);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        // Flags the realizer dirty on every call, even when the value is unchanged.
        setDirty(true);
    }

    public void paint(Graphics2D g) {
        super.paint(g);
        if (isVisible()) {
            new PlusMinusIcon().paintIcon(null, g, (int) getX() + 2, (int) getY() + 2);
            if (!collapsed) {
                // expanded: cover the vertical stroke so a minus shows
                g.setColor(java.awt.Color.white);
                // Covers a strip 1 pixel wide and 6 high starting at (x+11, y+7), inside the icon
                // drawn at (x+2, y+2).
                g.fill(new Rectangle2D.Double(getX() + 2 + 9, getY() + 2 + 5, 1, 6));
            }
        }
    }
}
