/*
 * Paints a 16x16 icon: a white square inset one pixel, a black plus crossing at offset (8,8), and
 * a black outline, then restores the caller's color.
 */
package app.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A 16x16 icon that shows a plus sign inside a box.
 */
class PlusMinusIcon implements Icon{
	public void paintIcon(Component c, Graphics g, int x, int y){
		Color original = g.getColor();
		g.setColor(Color.white);
		g.fillRect(x+1,y+1,14,14);

		g.setColor(Color.black);
		g.drawLine(x+8,y+4,x+8,y+12);
		g.drawLine(x+4,y+8,x+12,y+8);
		g.drawRect(x+1,y+1,14,14);
		// Restoring the saved color leaves the Graphics as the caller passed it.
		g.setColor(original);
	}

	public int getIconWidth(){
		return 16;
	}

	public int getIconHeight(){
		return 16;
	}
}
