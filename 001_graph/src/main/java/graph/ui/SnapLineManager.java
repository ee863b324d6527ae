/*
 * initializeDrag records the drag start and the moved box and collects the candidate lines. adjust
 * is then called for each pointer move and reads that state, and cleanUp drops it when the drag
 * ends. A host must be set through initialize first; otherwise no lines are collected and adjust
 * returns the pointer unchanged. The lines adjust picks are kept in activeLines, which the shared
 * drawable paints.
 */
package graph.ui;

import app.reflect.Node;
import app.reflect.NodeCursor;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import graph.geom.GraphPoint;
import y.geom.Location;

/**
 * Snapping of moved nodes: when a drag starts, snap lines are collected from the nodes that stay
 * (their sides and centers, and the distance and symmetry lines of neighbouring pairs); while the
 * drag goes on, the moved box snaps to the nearest lines within the snap distance, which are shown.
 */
public class SnapLineManager {

    private AnimationHost host;
    /**
     * How far node lines reach past the node on each side, in graph units.
     */
    private double snapExtension = 40;
    /**
     * The snap reach in view pixels. adjust divides it by the zoom, so the reach on screen stays
     * the same.
     */
    private double snapDistance = 5;
    private boolean distanceSnapping = true;
    private boolean symmetrySnapping = true;
    private final List nodeLines = new ArrayList();
    private final List segmentLines = new ArrayList();
    private final List activeLines = new ArrayList();
    private Location start;
    private Rectangle2D movedBox;
    /**
     * Reads activeLines on every paint, so it always shows what the last adjust call chose. With
     * no active lines, its bounds are an empty rectangle.
     */
    private final Drawable drawable = new Drawable() {
        public void paint(Graphics2D g) {
            for (Object l : activeLines) {
                ((SimpleSnapLine) l).paint(g);
            }
        }

        public Rectangle getBounds() {
            Rectangle r = null;
            for (Object l : activeLines) {
                Rectangle b = ((SimpleSnapLine) l).getBounds();
                r = r == null ? b : r.union(b);
            }
            return r == null ? new Rectangle() : r;
        }
    };

    /**
     * These static accessors give package code read access to the settings and take the manager as
     * their argument.
     */
    static double getSnapExtension(SnapLineManager m) {
        return m.snapExtension;
    }

    static boolean isDistanceSnapping(SnapLineManager m) {
        return m.distanceSnapping;
    }

    static boolean isSymmetrySnapping(SnapLineManager m) {
        return m.symmetrySnapping;
    }

    public void setDistanceSnapping(boolean enabled) {
        distanceSnapping = enabled;
    }

    public void setSymmetrySnapping(boolean enabled) {
        symmetrySnapping = enabled;
    }

    public void setSnapDistance(double distance) {
        snapDistance = distance;
    }

    /** Shows the lines in use. */
    public Drawable getDrawable() {
        return drawable;
    }

    public void initialize(AnimationHost host) {
        this.host = host;
    }

    public List getSnapLines() {
        return new ArrayList(nodeLines);
    }

    public List getActiveLines() {
        return new ArrayList(activeLines);
    }

    /** Collects the snap lines of the nodes that do not move. */
    public void initializeDrag(Location start, List movingNodes, List movingEdges, Set excluded, Object movedBox) {
        this.start = start;
        // A box of any other type leaves movedBox null, and then adjust does no snapping.
        Rectangle2D box = movedBox instanceof Rectangle2D ? (Rectangle2D) movedBox
            : movedBox instanceof graph.geom.Rect ? toRect((graph.geom.Rect) movedBox) : null;
        this.movedBox = box;
        // Lines from an earlier drag are dropped before new ones are collected.
        nodeLines.clear();
        segmentLines.clear();
        activeLines.clear();
        Graph graph = host == null ? null : host.getGraph();
        if (graph == null) {
            return;
        }
        // excluded must not be null once a node is found that is not moving.
        Set moving = new HashSet(movingNodes);
        List fixed = new ArrayList();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            Node n = nc.node();
            if (!moving.contains(n) && !excluded.contains(n)) {
                fixed.add(n);
                addNodeLines(graph.getRealizer(n), n);
            }
        }
        // The collector gets the fixed nodes and both line lists, but adjust only reads nodeLines.
        new PairSnapLineCollector(this, graph, nodeLines, segmentLines).sweep(graph, fixed, null, true);
    }

    private static Rectangle2D toRect(graph.geom.Rect r) {
        return new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    private void addNodeLines(EdgeRealizer r, Node n) {
        double x = r.getX(), y = r.getY(), w = r.getWidth(), h = r.getHeight();
        // Example: a node at (10, 20) of size 30 by 10 gives vertical lines at x 10, 25 and 40
        // running from y -20 to 70. It gives horizontal lines at y 20, 25 and 30 running from x
        // -30 to 80.
        double y1 = y - snapExtension, y2 = y + h + snapExtension;
        double x1 = x - snapExtension, x2 = x + w + snapExtension;
        // All six lines use the node as key and weight 1.
        nodeLines.add(new SimpleSnapLine(SimpleSnapLine.VERTICAL, (byte) 8, new GraphPoint(x, y), y1, y2, n, 1));
        nodeLines.add(new SimpleSnapLine(SimpleSnapLine.VERTICAL, (byte) 16, new GraphPoint(x + w / 2, y), y1, y2, n, 1));
        nodeLines.add(new SimpleSnapLine(SimpleSnapLine.VERTICAL, (byte) 4, new GraphPoint(x + w, y), y1, y2, n, 1));
        nodeLines.add(new SimpleSnapLine(SimpleSnapLine.HORIZONTAL, (byte) 8, new GraphPoint(x, y), x1, x2, n, 1));
        nodeLines.add(new SimpleSnapLine(SimpleSnapLine.HORIZONTAL, (byte) 16, new GraphPoint(x, y + h / 2), x1, x2, n, 1));
        nodeLines.add(new SimpleSnapLine(SimpleSnapLine.HORIZONTAL, (byte) 4, new GraphPoint(x, y + h), x1, x2, n, 1));
    }

    /**
     * Snaps: the moved box, shifted by the pointer's move, snaps with its sides or center to the
     * nearest lines; returns the pointer location that gives the snapped box.
     */
    public Location adjust(Location pointer) {
        // Cleared first, so the lines shown always belong to this pointer position only.
        activeLines.clear();
        if (start == null || movedBox == null) {
            return pointer;
        }
        double dx = pointer.x - start.x, dy = pointer.y - start.y;
        double zoom = host instanceof CanvasView ? ((CanvasView) host).getZoom() : 1;
        // At zoom 2, a snap distance of 5 reaches 2.5 graph units.
        double reach = snapDistance / zoom;
        // The box shifted by the pointer's move: xs holds its left side, center and right side,
        // and ys likewise its top, center and bottom.
        double[] xs = {movedBox.getMinX() + dx, movedBox.getCenterX() + dx, movedBox.getMaxX() + dx};
        double[] ys = {movedBox.getMinY() + dy, movedBox.getCenterY() + dy, movedBox.getMaxY() + dy};
        SimpleSnapLine bestX = null, bestY = null;
        double corrX = 0, corrY = 0;
        for (Object o : nodeLines) {
            SimpleSnapLine l = (SimpleSnapLine) o;
            double[] cs = l.isVertical() ? xs : ys;
            // Any of the three box coordinates can snap to any line; the line type is not looked
            // at here.
            for (double c : cs) {
                // Example: a box from x 100 to 140, start x 10, pointer x 13. dx is 3 and xs is
                // 103, 123, 143. A vertical line at 105 gives corrections 2, -18 and -38. Only 2
                // lies within a reach of 5, so the returned x is 13 + 2 = 15.
                double corr = l.getValue() - c;
                if (Math.abs(corr) <= reach) {
                    if (l.isVertical() && (bestX == null || better(l, corr, bestX, corrX))) {
                        bestX = l;
                        corrX = corr;
                    } else if (!l.isVertical() && (bestY == null || better(l, corr, bestY, corrY))) {
                        bestY = l;
                        corrY = corr;
                    }
                }
            }
        }
        if (bestX != null) {
            activeLines.add(bestX);
        }
        if (bestY != null) {
            activeLines.add(bestY);
        }
        // Without a line on an axis, that correction stays 0, so that coordinate of the pointer
        // passes through unchanged.
        return new Location(pointer.x + corrX, pointer.y + corrY);
    }

    private static boolean better(SimpleSnapLine l, double corr, SimpleSnapLine best, double bestCorr) {
        double a = Math.abs(corr), b = Math.abs(bestCorr);
        // The nearer line wins. At equal distance the larger weight wins, and with equal weight
        // the line found first is kept.
        return a < b || (a == b && l.getWeight() > best.getWeight());
    }

    /** The drag ended: lines and state are dropped. */
    public void cleanUp() {
        activeLines.clear();
        // From here on, adjust returns the pointer unchanged until the next initializeDrag.
        nodeLines.clear();
        segmentLines.clear();
        start = null;
        movedBox = null;
    }

    Collection getSegmentLines() {
        // Returns the live list, not a copy.
        return segmentLines;
    }
}
