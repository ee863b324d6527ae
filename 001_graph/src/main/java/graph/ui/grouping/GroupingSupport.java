// @auto
package graph.ui.grouping;

public class GroupingSupport {
    public app.reflect.NodeCursor getChildren(app.reflect.Node a0) { return null; }
    public java.lang.Object getDescendants(java.lang.Object a0) { return null; }
    public static graph.ui.grouping.GroupingSupport getInstance(graph.ui.DisplayGraph a0) { return null; }
    public app.reflect.Node getParentNode(app.reflect.Node a0) { return null; }
    public boolean isDescendant(app.reflect.Node a0, boolean a1) { return false; }
    public boolean isGroupNode(app.reflect.Node a0) { return false; }
    public java.util.Iterator orderedIterator(java.lang.Object a0) { return null; }
}
