/*
 * Carries one change of a tree graph view: the source view, a type byte from the constants, the
 * graph concerned and a payload. For kind events the view sends the changed node as payload, and
 * for CHILDREN_MOVED it sends the moved NodeList. The graph of a CHILDREN_MOVED event is null
 * after ungrouping.
 */
package app.tree;

import java.util.EventObject;

/**
 * A change of a tree graph view. Types: 0 node added, 1 node changed in its graph, 2 node text or
 * realizer changed, 3 children moved to another parent, 4 node kind changed (normal, group,
 * folder), 6 node kind about to change, 10 begin and 11 end of a batch.
 */
public class TreeEvent extends EventObject {

    public static final byte NODE_ADDED = 0;
    public static final byte NODE_CHANGED = 1;
    public static final byte NODE_PROPERTY_CHANGED = 2;
    public static final byte CHILDREN_MOVED = 3;
    public static final byte KIND_CHANGED = 4;
    public static final byte PRE_KIND_CHANGE = 6;
    public static final byte BEGIN_BATCH = 10;
    public static final byte END_BATCH = 11;

    /**
     * Kept as the raw byte, so toString prints the number rather than a constant name.
     */
    private final byte type;
    private final app.reflect.BasicGraph graph;
    /**
     * Untyped payload, which listeners cast according to the type.
     */
    private final Object data;

    public TreeEvent(TreeGraphView source, byte type, app.reflect.BasicGraph graph, Object data) {
        super(source);
        this.type = type;
        this.graph = graph;
        this.data = data;
    }

    public byte getType() {
        return type;
    }

    public app.reflect.BasicGraph getGraph() {
        return graph;
    }

    public Object getData() {
        return data;
    }

    public String toString() {
        return "TreeEvent[type=" + type + ", data=" + data + "]";
    }
}
