/*
 * Splits the graph's bounding box over a grid of rows by columns pages. print stores the page's
 * graphics, format, row and column in fields and paintPage reads them, so paintPage must run only
 * after print has set them. The graph is scaled once for the whole poster and each page shifts to
 * its own tile. The decorations are then painted in untransformed page coordinates.
 */
package graph.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

/**
 * Prints the graph of a view as a poster of rows x columns pages, with page decorations (a title
 * band, a footer) painted on each page. While a page is printed, graphics, pageFormat, row and
 * column describe it.
 */
public class PagePrinter implements Printable {

    private final GraphView view;
    int columnCount = 1;
    int rowCount = 1;
    Graphics2D graphics;
    PageFormat pageFormat;
    int row;
    int column;
    private final List decorations = new ArrayList();

    public PagePrinter(GraphView view) {
        this.view = view;
    }

    public GraphView getView() {
        return view;
    }

    public void setPosterSize(int columns, int rows) {
        // Fewer than one page on either axis is refused, so getPageCount is always at least 1.
        if (columns < 1 || rows < 1) {
            throw new IllegalArgumentException("poster needs at least one page");
        }
        columnCount = columns;
        rowCount = rows;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getPageCount() {
        return columnCount * rowCount;
    }

    public void addDecoration(TextLabelBase label) {
        label.setOwner(this);
        decorations.add(label);
    }

    public List getDecorations() {
        // A copy; adding to it adds no decoration.
        return new ArrayList(decorations);
    }

    public int print(Graphics g, PageFormat pf, int pageIndex) {
        // Pages outside 0..count-1 report NO_SUCH_PAGE, which under the Printable contract ends
        // the job's page loop.
        if (pageIndex < 0 || pageIndex >= getPageCount()) {
            return NO_SUCH_PAGE;
        }
        graphics = (Graphics2D) g;
        pageFormat = pf;
        // Pages are numbered row by row: with 3 columns, page 4 is row 1, column 1.
        row = pageIndex / columnCount;
        column = pageIndex % columnCount;
        paintPage(graphics);
        return PAGE_EXISTS;
    }

    /** Paints the current page: its share of the graph, scaled to fit the poster, then the decorations (both clipped to the page). */
    void paintPage(Graphics2D g) {
        // The transform and clip are saved so the graphics leave in the state they came in.
        AffineTransform old = g.getTransform();
        java.awt.Shape oldClip = g.getClip();
        double iw = pageFormat.getImageableWidth(), ih = pageFormat.getImageableHeight();
        g.clip(new java.awt.geom.Rectangle2D.Double(pageFormat.getImageableX(), pageFormat.getImageableY(), iw, ih));
        Graph graph = view.getGraph();
        if (graph != null) {
            Rectangle box = graph.getBoundingBox();
            if (!box.isEmpty()) {
                // One scale for the whole poster keeps the aspect ratio: 2 columns of 500 wide and
                // 1 row of 700 high over a 2000x600 box give min(1000/2000, 700/600) = 0.5.
                double scale = Math.min(iw * columnCount / box.width, ih * rowCount / box.height);
                // Shifts by whole imageable pages so this page's tile lands in its imageable area;
                // column 1 moves everything left by one imageable width.
                g.translate(pageFormat.getImageableX() - column * iw, pageFormat.getImageableY() - row * ih);
                g.scale(scale, scale);
                g.translate(-box.x, -box.y);
                view.getGraphPainter().paintEdges(g, graph);
                view.getGraphPainter().paintNodes(g, graph);
            }
        }
        // The transform is restored before the decorations, so they paint in page coordinates,
        // still under the page clip.
        g.setTransform(old);
        // Every decoration must be a PageDrawable, or the cast fails.
        for (Object d : decorations) {
            ((PageDrawable) d).paint(g);
        }
        // The clip is restored last, after the decorations have used it.
        g.setClip(oldClip);
    }
}
