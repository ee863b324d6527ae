/*
 * Forwards the two value callbacks of ValueListener to a target fixed at construction, and picks
 * the kind of call from the target's runtime type on every call.
 */
package graph.ui;

import graph.event.ValueListener;

/** Passes slider values to a target: a value listener or an edge realizer (its first and second value). */
class ValueDelegate implements ValueListener {

    /**
     * Typed as Object so one class can wrap either kind of target; it is never reassigned.
     */
    private final Object target;

    ValueDelegate(Object target) {
        this.target = target;
    }

    public void firstValueChanged(double value) {
        // The ValueListener check runs first, so a target that is both a listener and an
        // EdgeRealizer gets only the listener call. A target of any other type is ignored without
        // error.
        if (target instanceof ValueListener) {
            ((ValueListener) target).firstValueChanged(value);
        } else if (target instanceof EdgeRealizer) {
            ((EdgeRealizer) target).setFirstValue(value);
        }
    }

    public void secondValueChanged(double value) {
        if (target instanceof ValueListener) {
            ((ValueListener) target).secondValueChanged(value);
        } else if (target instanceof EdgeRealizer) {
            ((EdgeRealizer) target).setSecondValue(value);
        }
    }
}
