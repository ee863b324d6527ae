/*
 * Immutable holder that pairs a solver Constraint with the value it was built from, the Relation
 * it serves and that relation's index in its item. Kernel.createConstraints fills the index from
 * the relation's placement, or uses 0 when the relation has none.
 */
package app.core;

import app.solver.Constraint;

/** A constraint made for a relation, with the value it was made with and the relation's place. */
public class ConstraintRecord {

    private final Constraint constraint;
    private final Object value;
    private final Relation relation;
    private final int index;

    public ConstraintRecord(Constraint constraint, Object value, Relation relation, int index) {
        this.constraint = constraint;
        this.value = value;
        this.relation = relation;
        this.index = index;
    }

    public Constraint getConstraint() {
        return constraint;
    }

    public Object getValue() {
        return value;
    }

    public Relation getRelation() {
        return relation;
    }

    public int getIndex() {
        return index;
    }

    public String toString() {
        return constraint + " @" + index;
    }
}
