// @auto
package graph.ui;

public class PrintAction {
    public static java.lang.Object getPreviewPanel(graph.ui.PrintAction a0) { return null; }
}
