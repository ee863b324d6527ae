// @auto
package graph.ui;

public class NodePortSupport {
    public static java.util.Collection getLabels(graph.ui.NodePort a0) { return null; }
}
