// @auto
package graph.ui;

public class DataProviderSupport {
    public static double DATA_KEY;
    public graph.ui.GraphView view;
    public static java.lang.Object findProvider(java.lang.Object a0) { return null; }
    public static double getProvider(graph.ui.DataProviderSupport a0) { return 0; }
}
