// @auto
package graph.ui;

public class GraphPaintJob {
    public graph.ui.grouping.GroupingSupport hierarchy;
    public java.util.List painters;
    public java.util.List pendingUpdates;
    public java.lang.Object rootNode;
}
