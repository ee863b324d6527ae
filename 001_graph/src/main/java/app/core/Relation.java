/*
 * A node-to-node relation whose id, kernel, parent and placement are fixed at construction, while
 * its value can be changed later with setValue.
 */
package app.core;

/** A relation between two nodes, of a kind given by its kernel, with a value and a place in its parent. */
public class Relation {

    private final String id;
    private final Kernel kernel;
    /**
     * May be null; getParent then substitutes this relation, so callers never receive null.
     */
    private final Relation parent;
    private final Placement placement;
    private Object value;

    public Relation(String id, Kernel kernel, Relation parent, Placement placement) {
        this.id = id;
        this.kernel = kernel;
        this.parent = parent;
        this.placement = placement;
    }

    public String getId() {
        return id;
    }

    public Kernel getKernel() {
        return kernel;
    }

    /** The relation this one belongs to; a top relation is its own parent. */
    public Relation getParent() {
        return parent == null ? this : parent;
    }

    public Placement getPlacement() {
        return placement;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Printed as id=value, e.g. r1=null before any value is set.
     */
    public String toString() {
        return id + "=" + value;
    }
}
