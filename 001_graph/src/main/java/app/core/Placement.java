/*
 * Immutable index of a relation within its item, read by Kernel.createConstraints.
 */
package app.core;

/** Where a relation is placed: its index in its item. */
public class Placement {

    private final int index;

    public Placement(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
