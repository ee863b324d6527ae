/*
 * Fades an edge's line to fully transparent while keeping the colour it had when the action was
 * built. The constructor captures that colour, and makeTransparent reuses its RGB with alpha 0 and
 * marks the realizer dirty.
 */
package graph.ui;

import java.awt.Color;

abstract class ColorFadeAction implements FadeStep {

	final Color originalColor;
	private final EdgeRealizer target;
	private final EdgeFadeAnimation outer;

	ColorFadeAction(EdgeFadeAnimation outer, EdgeRealizer target){
		this.outer = outer;
		
		this.target = target;
		this.originalColor = target.getLineColor();
	}	
	
	/**
	 * Only the alpha changes. A later restore can put back originalColor exactly.
	 */
	public void makeTransparent(){
		Color newColor = new Color(originalColor.getRed(), originalColor.getGreen(), originalColor.getBlue(), 0);
		target.setLineColor(newColor);
		target.setDirty(true);
	}
	
}
