// @auto
package graph.ui;

public class PrintPreview {
    public static graph.ui.PrintPreviewPanel getPrintTarget(graph.ui.PrintPreview a0) { return null; }
}
