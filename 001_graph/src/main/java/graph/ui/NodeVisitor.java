// @auto
package graph.ui;

public class NodeVisitor {
    public java.lang.Object current;
    public java.lang.Object visit(app.reflect.Node a0) { return null; }
}
