// @auto
package graph.ui;

public class GroupPaintTask {
    public GroupPaintTask(graph.ui.GraphPaintJob a0, java.util.ArrayList a1) {}
    public GroupPaintTask() {}
    public boolean step() { return false; }
}
