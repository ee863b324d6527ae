/*
 * Event whose source is the BasicGraph that changed, with a byte type code and the element
 * concerned. BasicGraph fires removals as PRE/POST pairs around the change, and GraphEventRelay
 * counts PRE_EVENT/POST_EVENT as nesting brackets.
 */
package app.reflect;

import java.util.EventObject;

/**
 * A structural change of a graph. The data is the node or edge concerned (a NodeList for
 * SUBGRAPH_INSERTION, null for the bracket events PRE_EVENT and POST_EVENT).
 */
public class GraphEvent extends EventObject {

    public static final byte NODE_CREATION = 0;
    public static final byte EDGE_CREATION = 1;
    public static final byte PRE_NODE_REMOVAL = 2;
    public static final byte POST_NODE_REMOVAL = 3;
    public static final byte PRE_EDGE_REMOVAL = 4;
    public static final byte POST_EDGE_REMOVAL = 5;
    public static final byte NODE_REINSERTION = 6;
    public static final byte EDGE_REINSERTION = 7;
    /**
     * Listeners switch on these byte values, so changing one changes which case matches.
     */
    public static final byte SUBGRAPH_INSERTION = 11;
    public static final byte PRE_EVENT = 12;
    public static final byte POST_EVENT = 13;

    private final byte type;
    private final Object data;

    public GraphEvent(BasicGraph graph, byte type, Object data) {
        super(graph);
        this.type = type;
        this.data = data;
    }

    public byte getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public BasicGraph getGraph() {
        return (BasicGraph) getSource();
    }

    public String toString() {
        return "GraphEvent[type=" + type + ", data=" + data + "]";
    }
}
