// @auto
package graph.ui;

public class PrintPreviewPanel {
    public static java.awt.print.PrinterJob getPrinterJob(java.lang.Object a0) { return null; }
    public void setPageFormat(java.awt.print.PageFormat a0) {}
}
