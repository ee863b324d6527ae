/*
 * Builds solver constraints for one kind of relation; the default value stands in whenever an edge
 * supplies no value of its own.
 */
package app.core;

import app.reflect.ObjectList;
import app.solver.Constraint;

/**
 * Makes the constraints of a kind of relation: one constraint from the edge and node data and a
 * value (fluid items), or the records of a relation from the values of its edge and nodes.
 */
public class Kernel {

    private final Object defaultValue;

    public Kernel(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object defaultValue() {
        return defaultValue;
    }

    /**
     * Passes the arguments straight into a new Constraint with no default applied, so a null value
     * stays null.
     */
    public Constraint createConstraint(Object id, EdgeData edge, NodeData source, NodeData target, Object value) {
        return new Constraint(id, edge, source, target, value);
    }

    /** One record for the relation, with the edge's value, or the default when it has none. */
    public ObjectList createConstraints(Relation relation, Object edgeValue, Object sourceValue, Object targetValue) {
        ObjectList records = new ObjectList();
        // Only null falls back to the default: with default 5, an edgeValue of null gives 5 and an
        // edgeValue of 2 gives 2.
        Object value = edgeValue != null ? edgeValue : defaultValue;
        // The constraint's id is the parent relation's id, which for a relation without a parent
        // is its own id.
        Constraint c = new Constraint(relation.getParent().getId(), edgeValue, sourceValue, targetValue, value);
        records.add(new ConstraintRecord(c, value, relation, relation.getPlacement() == null ? 0 : relation.getPlacement().getIndex()));
        return records;
    }
}
