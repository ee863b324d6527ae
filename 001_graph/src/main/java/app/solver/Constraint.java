/*
 * Immutable value handed to the solver. Kernel fills it either with EdgeData and NodeData or with
 * raw edge and node values, so the data fields are typed Object and readers must know which kind
 * they hold.
 */
package app.solver;

/**
 * A constraint between two nodes for the solver: what kind it is (its id), the data of the edge
 * and of its end nodes it was made from, and the value it asks for.
 */
public class Constraint {

    private final Object id;
    private final Object edgeData;
    private final Object sourceData;
    private final Object targetData;
    private final Object value;

    public Constraint(Object id, Object edgeData, Object sourceData, Object targetData, Object value) {
        this.id = id;
        this.edgeData = edgeData;
        this.sourceData = sourceData;
        this.targetData = targetData;
        this.value = value;
    }

    public Object getId() {
        return id;
    }

    public Object getEdgeData() {
        return edgeData;
    }

    public Object getSourceData() {
        return sourceData;
    }

    public Object getTargetData() {
        return targetData;
    }

    public Object getValue() {
        return value;
    }

    public String toString() {
        // Shows only the id and the value; the edge and node data are left out.
        return "Constraint(" + id + " = " + value + ")";
    }
}
