package graph.ui;

import graph.event.ValueListener;

/**
 * Special
 * {@link ValueListener} that forwards the values it receives to an
 * {@link EdgeRealizer}.
 */
final class EdgeRealizerValueAdapter implements ValueListener {

	/**
	 * The target is not final. After setTarget, all later values go to the new realizer. A null
	 * target makes both value methods throw NullPointerException.
	 */
	private EdgeRealizer target;

	/**
	 * Creates a new object which operates on specified EdgeRealizer.
	 * 
	 * @param target
	 *            The EdgeRealizer that receives the values
	 */
	public EdgeRealizerValueAdapter(EdgeRealizer target) {
		this.target = target;
	}

	/**
	 * Calls
	 * {@link EdgeRealizer#setFirstValue(double)} on the
	 * associated
	 * {@link EdgeRealizer}
	 */
	public void firstValueChanged(double value) {
		this.target.setFirstValue(value);
	}

	/**
	 * Calls
	 * {@link EdgeRealizer#setSecondValue(double)} on the
	 * associated
	 * {@link EdgeRealizer}
	 */
	public void secondValueChanged(double value) {
		this.target.setSecondValue(value);
	}
	
	/**
	 * Retrieves the target EdgeRealizer.
	 * 
	 * @return The target EdgeRealizer
	 * @see #setTarget
	 */
	public EdgeRealizer getTarget() {
		return this.target;
	}

	/**
	 * Sets the target EdgeRealizer.
	 * 
	 * @param newTarget
	 *            The new EdgeRealizer
	 * @see #getTarget
	 */
	public void setTarget(EdgeRealizer newTarget) {
		this.target = newTarget;
	}
	
}
