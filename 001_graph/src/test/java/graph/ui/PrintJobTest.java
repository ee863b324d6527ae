/*
 * Tests PagePrinter as a Printable poster carrying decoration labels, and the page setup path into
 * PrintPreview.
 */
package graph.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import org.junit.jupiter.api.Test;

/** G7: printing a poster with title and footer bands, and page setup of the preview. */
class PrintJobTest {

    @Test
    void posterPagesCarryFooterAndScaledTitleBands() {
        Graph graph = new Graph();
        graph.createNode(0, 0, "a");
        graph.createNode(300, 100, "b");
        PagePrinter printer = new PagePrinter(new GraphView(graph));
        // A poster 2 pages across and 1 down has page indices 0 and 1, so index 2 is reported as
        // NO_SUCH_PAGE.
        printer.setPosterSize(2, 1);
        ScaledPageLabel title = new ScaledPageLabel();
        title.setText("Title");
        PageFooterLabel footer = new PageFooterLabel();
        footer.setText("Footer");
        // The labels' bounds are read after page index 1 was printed last.
        printer.addDecoration(title);
        printer.addDecoration(footer);

        PageFormat pf = new PageFormat();
        BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        assertEquals(Printable.PAGE_EXISTS, printer.print(g, pf, 1));
        assertEquals(Printable.NO_SUCH_PAGE, printer.print(g, pf, 2));

        Rectangle f = footer.getBounds();
        assertEquals((int) (pf.getImageableY() + pf.getImageableHeight()), f.y + f.height, 1, "the footer sits at the bottom");
        Rectangle t = title.getBounds();
        // The title is twice the imageable width wide, and on the second page its x is shifted
        // left by one imageable width, so that page shows its right half.
        assertEquals((int) (2 * pf.getImageableWidth()), t.width, 1, "the title spans both pages");
        assertEquals((int) (pf.getImageableX() - pf.getImageableWidth()), t.x, 1, "page 2 shows the title's right half");
        g.dispose();
    }

    @Test
    void pageSetupReachesThePreview() {
        PrintPreview preview = new PrintPreview(new PagePrinter(new GraphView(new Graph())), null);
        PageFormat landscape = new PageFormat();
        landscape.setOrientation(PageFormat.LANDSCAPE);
        // Running the task hands the landscape format to the preview panel, which then holds one
        // component.
        new PageSetupTask(preview, landscape).run();
        assertSame(landscape, preview.getPreviewPanel().getPageFormat());
        assertEquals(1, preview.getPreviewPanel().getComponentCount());
    }
}
