package graph.ui;

import graph.event.ValueListener;

/**
 * A {@link ValueListener} that delegates the method calls to a
 * {@link ValueDelegate} and afterwards updates the view of its owner, if
 * there is one.
 */
class DelegatingValueListener implements ValueListener {
	
	private final ValueListener delegate;
	
	private final GraphOwner owner;
	
	/**
	 * Creates a new instance of DelegatingValueListener for the provided
	 * <code>owner</code>.
	 */
	DelegatingValueListener(final GraphOwner owner) {
		this.owner = owner;
		// The delegate is built once from owner.valueTarget. Later changes to that field are not
		// seen.
		this.delegate = new ValueDelegate(owner.valueTarget);
	}
	
	public void firstValueChanged(final double value) {
		delegate.firstValueChanged(value);
		// With no view the delegate is still called, and only the refresh is skipped.
		if (owner.view != null) {
			owner.view.updateView();
		}
	}
	
	public void secondValueChanged(final double value) {
		delegate.secondValueChanged(value);
		if (owner.view != null) {
			owner.view.updateView();
		}
	}

}
