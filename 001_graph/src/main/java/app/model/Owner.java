// @auto
package app.model;

public class Owner {
    public graph.ui.Graph graph;
    public java.util.Map nodeByVariable;
    public app.reflect.NodeMap slotMap;
}
