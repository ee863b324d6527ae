/*
 * SelectionModel drawn as an overlay for a SelectionPainter. It paints the current edge's item
 * first. When the painter is decorating, it then adds a highlight for the hover item while the
 * painter is active, or else for the node found through the highlight key. getBounds grows the
 * model's paint bounds to cover the same highlights, so the repaint area includes them.
 */
package graph.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class SelectionNode extends SelectionModel implements Drawable
{
    SelectionNode(SelectionPainter painter) {
        owner = painter;
    }
    
    public void paint(Graphics2D graphics2d) {

	getItem(getCurrentEdge()).paint(graphics2d);
		
	if(SelectionPainter.isDecorating(owner)) {                   
	    // A hover highlight is drawn instead of the highlight for the key's node.
	    if(owner.isActive() && SelectionPainter.getHoverItem(owner) != null) { 
		owner.paintHighlight(graphics2d, SelectionPainter.getHoverItem(owner));
		if(!NodeView.altMode)
		    return;
            }
            if(SelectionPainter.getHighlightKey(owner) != null) {
		NodeView item = owner.getGraph().findNode(SelectionPainter.getHighlightKey(owner));
		owner.paintHighlight(graphics2d, item);
	    }
	}
    }

    public Rectangle getBounds() {
	
	Rectangle rectangle = getPaintBounds();
	if(SelectionPainter.isDecorating(owner)) {

	    if(SelectionPainter.getHighlightKey(owner) != null) {

		NodeView item = owner.getGraph().findNode(SelectionPainter.getHighlightKey(owner));
		if(item != null)
		    rectangle =
                        rectangle.union(owner.getHighlightShape(item).getBounds()).getBounds();
	    }

            if(owner.isActive() && SelectionPainter.getHoverItem(owner) != null) {
		graph.geom.Rect bounds = SelectionPainter.getHoverItem(owner).getBoundingBox();
		// Adding two opposite corners grows the rectangle to contain the hover item's whole
		// bounding box.
		rectangle.add(bounds.getX(), bounds.getY());
		rectangle.add(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight());
	    }
	}

	return rectangle;
    }

    private final SelectionPainter owner;
}
