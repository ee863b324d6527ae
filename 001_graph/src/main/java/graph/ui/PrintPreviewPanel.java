/*
 * Holds a printer, an optional printer job and the current page format. When a job exists it
 * always prints the printer with that format, and one PagePanel per page is laid out left to
 * right.
 */
package graph.ui;

import java.awt.FlowLayout;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.JPanel;

/** Shows the pages of a page printer and owns the printer job that prints them. */
public class PrintPreviewPanel extends JPanel {

    private final PagePrinter printer;
    private final PrinterJob job;
    private PageFormat pageFormat;

    public PrintPreviewPanel(PagePrinter printer, PrinterJob job) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.printer = printer;
        this.job = job;
        // Without a job a default PageFormat is used, so the preview works with no printer.
        this.pageFormat = job != null ? job.defaultPage() : new PageFormat();
        if (job != null) {
            job.setPrintable(printer, pageFormat);
        }
        rebuild();
    }

    static PrinterJob getPrinterJob(PrintPreviewPanel panel) {
        return panel.job;
    }

    public PagePrinter getPrinter() {
        return printer;
    }

    public PageFormat getPageFormat() {
        return pageFormat;
    }

    /** Takes a new page format: the job prints with it and the pages are laid out anew. */
    public void setPageFormat(PageFormat pageFormat) {
        this.pageFormat = pageFormat;
        if (job != null) {
            // The job is rebound so that printing uses the new format.
            job.setPrintable(printer, pageFormat);
        }
        rebuild();
    }

    /** Lays out one page panel per page. */
    public void rebuild() {
        // Old panels are dropped first; the page count is read from the printer each time, so a
        // changed poster size shows after a rebuild.
        removeAll();
        for (int i = 0; i < printer.getPageCount(); i++) {
            add(new PagePanel(this, i));
        }
        // revalidate lays out the new children and repaint clears what the old ones drew.
        revalidate();
        repaint();
    }
}
