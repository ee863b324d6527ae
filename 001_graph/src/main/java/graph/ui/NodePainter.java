/*
 * Drawable that renders its own SelectionModel with a DefaultModelRenderer and reports the model's
 * paint bounds. Both fields are package-visible and non-final, so other classes in the package can
 * replace them.
 */
package graph.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class NodePainter implements Drawable
{
    SelectionModel node;
    ModelRenderer painter;
    private final DropHandler dropHandler;

    NodePainter(DropHandler dropHandler)  {
        this.dropHandler = dropHandler;
        this.node = new SelectionModel();
	this.painter = new DefaultModelRenderer();
    }
    
    public void paint(Graphics2D g) {
        painter.render(g, node);
    }

    public Rectangle getBounds() {
	return node.getPaintBounds();
    }
}
