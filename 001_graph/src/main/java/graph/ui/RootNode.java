/*
 * SelectionModel that draws only the item of its current edge, when it has one, and reports its
 * paint bounds as its drawing bounds.
 */
package graph.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import app.reflect.Edge;

final class RootNode extends SelectionModel implements Drawable
{
    public void paint(Graphics2D g)
    {
        Edge edge = getCurrentEdge();
        if(edge != null)
            getItem(edge).paint(g);
    }

    public Rectangle getBounds()
    {
        return getPaintBounds();
    }

}
