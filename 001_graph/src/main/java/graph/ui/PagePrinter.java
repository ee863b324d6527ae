// @auto
package graph.ui;

public class PagePrinter {
    public double column;
    public double columnCount;
    public java.lang.Object graphics;
    public java.awt.print.PageFormat pageFormat;
    public double row;
}
