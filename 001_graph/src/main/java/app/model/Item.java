/*
 * Base of the items of a record set: it fixes the index and carries a count, a fluid flag, the
 * variable list and the result list, leaving evaluation against a PairMap and stepping to the next
 * state to subclasses.
 */
package app.model;

import app.reflect.ObjectList;

/**
 * An item of a record set: its index, how many relations it stands for, its variables and the
 * constraint records its last evaluation gave. A fluid item takes its value from its kernel.
 */
abstract class Item {

    final int index;
    int count;
    boolean fluid;
    ObjectList results = new ObjectList();
    private final ObjectList variables = new ObjectList();

    Item(int index) {
        this.index = index;
    }

    boolean isFluid() {
        return fluid;
    }

    void setFluid(boolean fluid) {
        this.fluid = fluid;
    }

    ObjectList getVariables() {
        return variables;
    }

    ObjectList getResults() {
        return results;
    }

    abstract void evaluate(app.core.PairMap pairs);

    abstract void advance();
}
