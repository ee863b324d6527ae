/*
 * Exposes the inherited glyph painting as paintLabel for label graphics.
 */
package graph.ui;

import java.awt.Graphics2D;

class LabelPaintDelegate extends ArrowGlyph {
	void paintLabel(Graphics2D labelGraphics){
		paintGlyph(labelGraphics);
	}
}
