// @auto
package graph.ui;

public class BendHandleSupport {
    public java.lang.Object snapContext;
    public graph.ui.GraphView view;
    public static java.lang.Object getSnapRadius(graph.ui.BendHandleSupport a0) { return null; }
}
