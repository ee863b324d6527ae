// @auto
package app.tree;

public class AbstractNodeCursor {
    public app.reflect.Edge currentEdge;
    public java.lang.Object currentNode;
    public java.lang.Object endEdge;
    public app.reflect.Edge pendingEdge;
    public boolean valid;
    public AbstractNodeCursor(app.tree.TreeGraphView a0, app.reflect.Node a1) {}
    public AbstractNodeCursor() {}
}
