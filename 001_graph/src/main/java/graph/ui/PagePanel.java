/*
 * Draws one page of the preview's printer at a reduced scale. The page format is read from the
 * preview on every call, so a new format shows on the next layout and paint.
 */
package graph.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/** Shows one page of a page printer, scaled down. */
public class PagePanel extends JComponent {

    private final PrintPreviewPanel preview;
    private final int pageIndex;
    private double scale = 0.3;

    public PagePanel(PrintPreviewPanel preview, int pageIndex) {
        this.preview = preview;
        this.pageIndex = pageIndex;
    }

    public Dimension getPreferredSize() {
        java.awt.print.PageFormat pf = preview.getPageFormat();
        // Two extra pixels leave room for the frame: a 612x792 page at 0.3 gives 185x239.
        return new Dimension((int) (pf.getWidth() * scale) + 2, (int) (pf.getHeight() * scale) + 2);
    }

    public void setScale(double scale) {
        this.scale = scale;
        // The preferred size depends on the scale, so the layout is redone before the repaint.
        revalidate();
        repaint();
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        java.awt.print.PageFormat pf = preview.getPageFormat();
        g2.setColor(Color.white);
        g2.fillRect(0, 0, (int) (pf.getWidth() * scale), (int) (pf.getHeight() * scale));
        g2.setColor(Color.gray);
        g2.drawRect(0, 0, (int) (pf.getWidth() * scale), (int) (pf.getHeight() * scale));
        // Scaled after the frame is drawn, so the printer draws in page units.
        g2.scale(scale, scale);
        // Uses the same printing code as a real print job; the returned page status is not used
        // here.
        preview.getPrinter().print(g2, pf, pageIndex);
        g2.dispose();
    }
}
