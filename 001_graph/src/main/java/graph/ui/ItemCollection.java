// @auto
package graph.ui;

public class ItemCollection {
    public java.util.List queue;
    public java.util.List tasks;
}
