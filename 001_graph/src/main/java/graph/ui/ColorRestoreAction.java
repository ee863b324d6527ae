/*
 * Puts an edge's captured original line colour back and then asks the animation's selection model
 * to refresh that edge. The selection model is looked up once, in the constructor.
 */
package graph.ui;

class ColorRestoreAction extends ColorFadeAction {

	private final SelectionModel selection;
	private final EdgeRealizer target;
	private final EdgeFadeAnimation outer;

	ColorRestoreAction(EdgeFadeAnimation outer, EdgeRealizer target) {
		super(outer, target);
		this.outer = outer;
		this.target = target;
		this.selection = EdgeFadeAnimation.getSelectionModel(outer);
	}
	
	/**
	 * Uses the colour captured in ColorFadeAction's constructor, not the colour at call time.
	 */
	public void restoreColor() {
		target.setLineColor(originalColor);
		selection.refresh(target.getEdge());
	}

}
