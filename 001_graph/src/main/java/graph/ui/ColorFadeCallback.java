/*
 * Hides an item by giving it a fully transparent copy of its color, and shows it by restoring the
 * color captured at construction. The item is marked dirty after each change.
 */
package graph.ui;

import java.awt.Color;

class ColorFadeCallback
    implements VisibilityCallback
{

    ColorFadeCallback(GraphOwner graphOwner, GraphItem pItem)
    {
	currentOwner = graphOwner;
        item = pItem;
	// Read only once, so show restores the construction-time color even if the color changes
	// later.
	originalColor = pItem.getColor();
    }

    public void hide()
    {
        item.setColor(new Color(originalColor.getRed(), originalColor.getGreen(), originalColor.getBlue(), 0));
        item.setDirty(true);
    }

    public void show()
    {
        item.setColor(originalColor);
        item.setDirty(true);
    }

    private final Color originalColor;
    private final GraphItem item;
    private final GraphOwner currentOwner;
}
