// @auto
package app.tree;

public class GraphEventRelay {
    public GraphEventRelay(app.tree.GraphTreeSelectionModel a0, Object a1) {}
    public GraphEventRelay() {}
    public void onGraph2DSelectionEvent(app.ui.SelectionEvent a0) {}
    public java.lang.Object onGraphEvent(app.reflect.GraphEvent a0) { return null; }
}
