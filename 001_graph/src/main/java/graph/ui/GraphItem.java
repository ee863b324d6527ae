/*
 * Holds the geometry, colors, labels, bends and ports of one graph element and paints it, acting
 * as a node item or an edge item depending on what getKind reports. Node queries read the stored
 * box, while edge queries are derived on each call from pathPoints, which runs from the source
 * item's center plus the source port offset, through the bends in list order, to the target item's
 * center plus the target port offset. Geometry, color, shape, bend and port changes go through
 * setDirty, which reports the item to the owning VisualGraph when one is set. Labels and bends
 * receive this item as their owner when added, and painting restores the caller's color and
 * stroke.
 */
package graph.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The visual of one node or edge: its geometry, colors, labels, bends and ports, and how it is
 * painted. A node item is a box (x, y, width, height); an edge item is the path from the center
 * of its source's item over its bends to the center of its target's item.
 */
public class GraphItem implements PortOwner, y.layout.NodeLayout {

    /** Kind of a node item. */
    public static final int NODE = 0;
    /** Kind of an edge item. */
    public static final int EDGE = 1;

    /** Shape types of node items. */
    public static final byte RECT = 0;
    public static final byte ROUND_RECT = 1;
    public static final byte ELLIPSE = 2;
    public static final byte DIAMOND = 6;

    /**
     * Owning graph; while null, setDirty notifies no one and getSource and getTarget return null,
     * so an edge path falls back to its bends alone.
     */
    VisualGraph graph;
    app.reflect.Node node;
    /**
     * A non-null edge makes getKind report EDGE even when node is also set.
     */
    app.reflect.Edge edge;

    /**
     * Top-left corner of a node's box; for an edge item these are used only as the origin of
     * getPathBounds when the path has fewer than two coordinates.
     */
    double x;
    double y;
    /**
     * Default box of 30 by 30 until setSize or setFrame changes it.
     */
    double width = 30;
    double height = 30;
    private Color fillColor = new Color(255, 204, 0);
    private Color lineColor = Color.black;
    private byte shapeType = RECT;
    private boolean selected;
    /**
     * Set by setDirty; this class clears it only through an explicit setDirty(false).
     */
    private boolean dirty;
    private boolean visible = true;
    /**
     * Raw lists: labels holds GraphLabel, bends holds Bend and ports holds NodePort objects, cast
     * on every read.
     */
    final List labels = new ArrayList();
    final List bends = new ArrayList();
    final List ports = new ArrayList();
    /**
     * The edge's end points are these ports' offsets added to the centers of the source and target
     * items in pathPoints.
     */
    private Port sourcePort = new Port();
    private Port targetPort = new Port();

    public GraphItem() {
        sourcePort.setOwner(this);
        targetPort.setOwner(this);
    }

    /** Copies geometry, colors, labels (text only), bends and ports of another item. */
    public GraphItem(GraphItem other) {
        // Only appearance and geometry are copied; graph, node and edge stay null, so the copy is
        // unbound and its setDirty calls notify no graph, while any copied bend still leaves it
        // marked dirty through addBend.
        x = other.x;
        y = other.y;
        width = other.width;
        height = other.height;
        fillColor = other.fillColor;
        lineColor = other.lineColor;
        shapeType = other.shapeType;
        visible = other.visible;
        for (Object l : other.labels) {
            GraphLabel src = (GraphLabel) l;
            // The copy's class follows the source label's runtime type, with TextLabel for any
            // other GraphLabel; font, text color and model parameter are carried over and addLabel
            // gives it the new owner.
            GraphLabel copy = src instanceof EdgeLabel ? new EdgeLabel(src.getText())
                : src instanceof NodeLabel ? new NodeLabel(src.getText()) : new TextLabel(src.getText());
            copy.setFont(src.getFont());
            copy.setTextColor(src.getTextColor());
            copy.setModelParameter(src.getModelParameter());
            addLabel(copy);
        }
        for (Object b : other.bends) {
            addBend(((Bend) b).getX(), ((Bend) b).getY());
        }
        for (Object p : other.ports) {
            Port src = (Port) p;
            // Ports are rebuilt from position alone; addPort then sets each one's realizer from
            // this item.
            addPort(new NodePort(src.getX(), src.getY()));
        }
        // The end ports are taken from copy() and re-owned, so the new item is their owner.
        sourcePort = other.sourcePort.copy();
        targetPort = other.targetPort.copy();
        sourcePort.setOwner(this);
        targetPort.setOwner(this);
    }

    // ---- binding --------------------------------------------------------------------------

    public app.reflect.Node getNode() {
        return node;
    }

    public app.reflect.Edge getEdge() {
        return edge;
    }

    public VisualGraph getGraph() {
        return graph;
    }

    /** NODE or EDGE. */
    public int getKind() {
        // An unbound item (neither node nor edge) counts as an edge only if it is an EdgeVisual; a
        // bound node without an edge is always a NODE.
        return edge != null || (node == null && this instanceof EdgeVisual) ? EDGE : NODE;
    }

    // ---- geometry ---------------------------------------------------------------------------

    public double getX() {
        // For an edge the stored x, y, width and height are ignored and the bounds of the path
        // points are returned, recomputed on every call.
        if (getKind() == EDGE) {
            return getPathBounds().getX();
        }
        return x;
    }

    public double getY() {
        if (getKind() == EDGE) {
            return getPathBounds().getY();
        }
        return y;
    }

    public double getWidth() {
        if (getKind() == EDGE) {
            return getPathBounds().getWidth();
        }
        return width;
    }

    public double getHeight() {
        if (getKind() == EDGE) {
            return getPathBounds().getHeight();
        }
        return height;
    }

    /**
     * Built on getX and getWidth, so for an edge this is the center of the path's bounds.
     */
    public double getCenterX() {
        return getX() + getWidth() / 2;
    }

    public double getCenterY() {
        return getY() + getHeight() / 2;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
        setDirty(true);
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
        setDirty(true);
    }

    public void setFrame(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        setDirty(true);
    }

    /**
     * Uses the stored width and height: with width 30, setCenter(100, 100) puts x at 85.
     */
    public void setCenter(double cx, double cy) {
        setLocation(cx - width / 2, cy - height / 2);
    }

    public void moveBy(double dx, double dy) {
        setLocation(x + dx, y + dy);
    }

    /**
     * Starting with width -1 makes calculateBounds replace the rectangle instead of growing it to
     * include the origin.
     */
    public Rectangle2D.Double getBoundingBox2D() {
        Rectangle2D.Double r = new Rectangle2D.Double(0, 0, -1, -1);
        calculateBounds(r);
        return r;
    }

    /**
     * Adds the painted area to r; a rectangle with negative width counts as empty and is
     * replaced.
     */
    public void calculateBounds(Rectangle2D.Double r) {
        Rectangle2D own;
        if (getKind() == EDGE) {
            // the line's width and the arrow head reach past the path
            Rectangle2D path = getPathBounds();
            // The path bounds grow by 10 on each side: a path spanning x 0 to 100 gives x -10 and
            // width 120.
            own = new Rectangle2D.Double(path.getX() - 10, path.getY() - 10, path.getWidth() + 20, path.getHeight() + 20);
        } else {
            own = new Rectangle2D.Double(x, y, width, height);
        }
        for (Object l : labels) {
            GraphLabel label = (GraphLabel) l;
            // Hidden labels and labels with null or empty text do not widen the bounds.
            if (label.isVisible() && label.getText() != null && label.getText().length() > 0) {
                own = own.createUnion(label.getBox().getBounds());
            }
        }
        // A negative width or height marks r as empty, so it is overwritten; otherwise r grows to
        // enclose this item as well.
        if (r.width < 0 || r.height < 0) {
            r.setRect(own);
        } else {
            r.add(own);
        }
    }

    public boolean intersects(Rectangle2D clip) {
        // Hidden items never intersect; the clip is grown by 1 on each side so an item touching
        // its border still counts.
        return visible && getBoundingBox2D().intersects(clip.getX() - 1, clip.getY() - 1, clip.getWidth() + 2, clip.getHeight() + 2);
    }

    /** Whether the point lies on this item (in the node's box, or within 3 of the edge's path). */
    public boolean contains(double px, double py) {
        // An edge is hit when any path segment lies within 3 of the point; a path of fewer than
        // two points is never hit.
        if (getKind() == EDGE) {
            double[] pts = pathPoints();
            for (int i = 0; i + 3 < pts.length; i += 2) {
                if (Line2D.ptSegDist(pts[i], pts[i + 1], pts[i + 2], pts[i + 3], px, py) <= 3) {
                    return true;
                }
            }
            return false;
        }
        return getShape().contains(px, py);
    }

    /**
     * Whether the ray from the point (x, y) in the direction (dx, dy) meets the outline; the
     * crossing point is stored in result.
     */
    public boolean computeIntersection(double px, double py, double dx, double dy, Point2D result) {
        // Needs a start point inside the shape; it then bisects along the ray, keeping lo inside
        // and hi outside.
        double cx = getCenterX(), cy = getCenterY();
        if (!getShape().contains(px, py)) {
            return false;
        }
        double lo = 0, hi = 1;
        // The probe length is twice the larger side plus the start's distance from the center,
        // long enough to reach past the outline; for a 30 by 30 box at the origin, started from
        // its center along (1, 0), len is 60 and the search converges to lo 0.25, the point (30,
        // 15).
        double len = Math.max(width, height) * 2 + Math.hypot(px - cx, py - cy);
        double norm = Math.hypot(dx, dy);
        // A zero direction cannot be searched; false is returned and result is left unchanged.
        if (norm == 0) {
            return false;
        }
        double ux = dx / norm * len, uy = dy / norm * len;
        // Forty halvings narrow the crossing to len divided by 2 to the 40th.
        for (int i = 0; i < 40; i++) {
            double mid = (lo + hi) / 2;
            if (getShape().contains(px + ux * mid, py + uy * mid)) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        if (result != null) {
            result.setLocation(px + ux * lo, py + uy * lo);
        }
        return true;
    }

    /**
     * Starts from the first point with zero size and adds the others, so a single point gives an
     * empty rectangle at that point.
     */
    Rectangle2D getPathBounds() {
        double[] pts = pathPoints();
        if (pts.length < 2) {
            return new Rectangle2D.Double(x, y, 0, 0);
        }
        Rectangle2D.Double r = new Rectangle2D.Double(pts[0], pts[1], 0, 0);
        for (int i = 2; i + 1 < pts.length; i += 2) {
            r.add(pts[i], pts[i + 1]);
        }
        return r;
    }

    /** The points of an edge's path, as x, y pairs: source port, bends, target port. */
    double[] pathPoints() {
        // Without both end items the path consists of the bends only, and may be empty.
        GraphItem s = getSource(), t = getTarget();
        if (s == null || t == null) {
            double[] pts = new double[bends.size() * 2];
            for (int i = 0; i < bends.size(); i++) {
                pts[2 * i] = ((Bend) bends.get(i)).getX();
                pts[2 * i + 1] = ((Bend) bends.get(i)).getY();
            }
            return pts;
        }
        // Two end points plus the bends: one bend gives six values, source, bend, target.
        double[] pts = new double[(bends.size() + 2) * 2];
        pts[0] = s.getCenterX() + sourcePort.getX();
        pts[1] = s.getCenterY() + sourcePort.getY();
        for (int i = 0; i < bends.size(); i++) {
            pts[2 * i + 2] = ((Bend) bends.get(i)).getX();
            pts[2 * i + 3] = ((Bend) bends.get(i)).getY();
        }
        pts[pts.length - 2] = t.getCenterX() + targetPort.getX();
        pts[pts.length - 1] = t.getCenterY() + targetPort.getY();
        return pts;
    }

    /** The outline of a node item. */
    public Shape getShape() {
        // Always the node box, whatever the kind; unknown shape values fall back to a rectangle,
        // and ROUND_RECT uses corner arcs of 10.
        switch (shapeType) {
            case ELLIPSE:
                return new Ellipse2D.Double(x, y, width, height);
            case ROUND_RECT:
                return new RoundRectangle2D.Double(x, y, width, height, 10, 10);
            case DIAMOND: {
                GeneralPath p = new GeneralPath();
                // The diamond's corners are the midpoints of the box's four sides.
                p.moveTo((float) (x + width / 2), (float) y);
                p.lineTo((float) (x + width), (float) (y + height / 2));
                p.lineTo((float) (x + width / 2), (float) (y + height));
                p.lineTo((float) x, (float) (y + height / 2));
                p.closePath();
                return p;
            }
            default:
                return new Rectangle2D.Double(x, y, width, height);
        }
    }

    // ---- ends of an edge -------------------------------------------------------------------

    /** The item of the edge's source node. */
    public NodeView getSource() {
        // The source node's item is looked up through the graph on each call and cast to NodeView.
        if (edge == null || graph == null) {
            return null;
        }
        return (NodeView) graph.getRealizer(edge.source());
    }

    /** The item of the edge's target node. */
    public NodeView getTarget() {
        if (edge == null || graph == null) {
            return null;
        }
        return (NodeView) graph.getRealizer(edge.target());
    }

    public Port getSourcePort() {
        return sourcePort;
    }

    public Port getTargetPort() {
        return targetPort;
    }

    /**
     * The new port is re-owned and the item marked dirty, so the path end moves at the next paint.
     */
    public void setSourcePort(Port port) {
        sourcePort = port;
        port.setOwner(this);
        portChanged();
    }

    public void setTargetPort(Port port) {
        targetPort = port;
        port.setOwner(this);
        portChanged();
    }

    public EdgeRealizer getSourceRealizer() {
        return (EdgeRealizer) getSource();
    }

    public EdgeRealizer getTargetRealizer() {
        return (EdgeRealizer) getTarget();
    }

    /** Whether this item is bound to an edge of a graph. */
    public boolean isActive() {
        return edge != null && graph != null;
    }

    public void portChanged() {
        setDirty(true);
    }

    // ---- appearance ---------------------------------------------------------------------------

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color color) {
        fillColor = color;
        setDirty(true);
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color color) {
        lineColor = color;
        setDirty(true);
    }

    /** The main color: line color of an edge, fill color of a node. */
    public Color getColor() {
        // Edges are colored by their line, nodes by their fill; setColor writes the same field
        // this reads.
        return getKind() == EDGE ? lineColor : fillColor;
    }

    public void setColor(Color color) {
        if (getKind() == EDGE) {
            setLineColor(color);
        } else {
            setFillColor(color);
        }
    }

    public byte getShapeType() {
        return shapeType;
    }

    public void setShapeType(byte type) {
        shapeType = type;
        setDirty(true);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // No setDirty call, so no itemChanged notification follows; setVisible behaves the same
        // way.
        this.selected = selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isDirty() {
        return dirty;
    }

    /** Marks the item as changed; its views repaint. */
    public void setDirty(boolean dirty) {
        // Only a true value with a graph set reaches itemChanged; false just clears the flag.
        this.dirty = dirty;
        if (dirty && graph != null) {
            graph.itemChanged(this);
        }
    }

    // ---- labels -------------------------------------------------------------------------------

    public void addLabel(GraphLabel label) {
        // Labels set their owner here, and removeLabel clears it after removing.
        label.owner = this;
        labels.add(label);
    }

    public void removeLabel(GraphLabel label) {
        labels.remove(label);
        label.owner = null;
    }

    public int labelCount() {
        return labels.size();
    }

    public GraphLabel getLabel(int index) {
        return (GraphLabel) labels.get(index);
    }

    /** The first label; one is created when there is none. */
    public GraphLabel getLabel() {
        // Creates an EdgeLabel or NodeLabel to match the kind, so setLabelText on an item with no
        // labels adds one, while getLabelText returns an empty string instead of creating one.
        if (labels.isEmpty()) {
            addLabel(getKind() == EDGE ? (GraphLabel) new EdgeLabel() : new NodeLabel());
        }
        return (GraphLabel) labels.get(0);
    }

    public String getLabelText() {
        return labels.isEmpty() ? "" : getLabel(0).getText();
    }

    public void setLabelText(String text) {
        getLabel().setText(text);
    }

    void labelTextChanged(GraphLabel label, String oldText) {
        if (graph != null) {
            // Forwards the previous text with the change; unbound items report nothing.
            graph.labelChanged(this, label, oldText);
        }
    }

    /** The center of a label's box: the node's center, or the middle of the edge's path. */
    Point2D getLabelCenter(GraphLabel label) {
        if (getKind() == EDGE) {
            double[] pts = pathPoints();
            // A label without a LabelParameter sits at ratio 0.5, the middle of the path by
            // length.
            double ratio = label.getModelParameter() instanceof LabelParameter ? ((LabelParameter) label.getModelParameter()).getRatio() : 0.5;
            return pointAlongPath(pts, ratio);
        }
        return new Point2D.Double(getCenterX(), getCenterY());
    }

    static Point2D pointAlongPath(double[] pts, double ratio) {
        // With fewer than two points the label falls on the first point, or on the origin for an
        // empty path.
        if (pts.length < 4) {
            return pts.length >= 2 ? new Point2D.Double(pts[0], pts[1]) : new Point2D.Double();
        }
        double total = 0;
        for (int i = 0; i + 3 < pts.length; i += 2) {
            total += Math.hypot(pts[i + 2] - pts[i], pts[i + 3] - pts[i + 1]);
        }
        // The ratio is clamped to 0..1 and turned into a distance along the path; for (0,0),
        // (100,0), (100,100), total 200 and ratio 0.75 give 150, so the first segment uses up 100
        // and the second returns t 0.5, the point (100, 50).
        double want = total * Math.max(0, Math.min(1, ratio));
        for (int i = 0; i + 3 < pts.length; i += 2) {
            double seg = Math.hypot(pts[i + 2] - pts[i], pts[i + 3] - pts[i + 1]);
            // The last segment takes any remaining distance, so the result never runs past the
            // target end.
            if (want <= seg || i + 4 >= pts.length) {
                // A zero-length segment returns its own start.
                double t = seg == 0 ? 0 : Math.min(1, want / seg);
                return new Point2D.Double(pts[i] + t * (pts[i + 2] - pts[i]), pts[i + 1] + t * (pts[i + 3] - pts[i + 1]));
            }
            want -= seg;
        }
        return new Point2D.Double(pts[pts.length - 2], pts[pts.length - 1]);
    }

    // ---- bends --------------------------------------------------------------------------------

    public Bend addBend(double bx, double by) {
        // The new bend is appended, so it becomes the last bend before the target end of the path.
        Bend b = new Bend(bx, by);
        b.owner = this;
        bends.add(b);
        setDirty(true);
        return b;
    }

    public void removeBend(Bend b) {
        bends.remove(b);
        // Marks the item dirty even when the bend was not in the list.
        setDirty(true);
    }

    public int bendCount() {
        return bends.size();
    }

    public int getBendCount() {
        return bends.size();
    }

    public Bend getBend(int index) {
        return (Bend) bends.get(index);
    }

    public BendCursor bends() {
        return new BendCursor(bends);
    }

    /** Number of elements reached through getCursor (the bends). */
    public int size() {
        return bends.size();
    }

    /** A cursor over the elements of this item (the bends). */
    public CursorSource getCursor() {
        return bends();
    }

    // ---- ports --------------------------------------------------------------------------------

    public void addPort(NodePort port) {
        // Only an item that is an EdgeRealizer becomes the port's realizer; any other item leaves
        // it null, and paint passes that value to Port.paint.
        port.realizer = (EdgeRealizer) (this instanceof EdgeRealizer ? this : null);
        ports.add(port);
    }

    public int portCount() {
        return ports.size();
    }

    public NodePort getPort(int index) {
        return (NodePort) ports.get(index);
    }

    public java.util.Iterator ports() {
        // Iterates a snapshot copy, so callers may add ports while iterating without a
        // ConcurrentModificationException.
        return new ArrayList(ports).iterator();
    }

    // ---- painting -----------------------------------------------------------------------------

    public void paint(Graphics2D g) {
        if (!visible) {
            return;
        }
        // Color and stroke are saved and restored so the caller's Graphics2D is unchanged after
        // painting.
        Color oldColor = g.getColor();
        Stroke oldStroke = g.getStroke();
        if (getKind() == EDGE) {
            paintEdge(g, false);
        } else {
            Shape shape = getShape();
            // A null fill or line color skips that step; a selected node's outline uses a 2.5
            // stroke.
            if (fillColor != null) {
                g.setColor(fillColor);
                g.fill(shape);
            }
            if (lineColor != null) {
                g.setColor(lineColor);
                g.setStroke(selected ? new BasicStroke(2.5f) : new BasicStroke(1f));
                g.draw(shape);
            }
            for (Object p : ports) {
                ((Port) p).paint(g, ((NodePort) p).getRealizer());
            }
            if (selected) {
                paintHotSpots(g);
            }
        }
        // Labels are painted last for both kinds, above the shape, ports and handles.
        for (Object l : labels) {
            ((GraphLabel) l).paint(g);
        }
        g.setColor(oldColor);
        g.setStroke(oldStroke);
    }

    /** Paints a fast, simplified picture (no labels, no arrows). */
    public void paintSloppy(Graphics2D g) {
        if (!visible) {
            return;
        }
        Color oldColor = g.getColor();
        if (getKind() == EDGE) {
            paintEdge(g, true);
        } else {
            // Sloppy nodes are plain rectangles whatever their shape type, filled light gray when
            // there is no fill color, with no outline, ports or labels.
            g.setColor(fillColor != null ? fillColor : Color.lightGray);
            g.fill(new Rectangle2D.Double(x, y, width, height));
        }
        g.setColor(oldColor);
    }

    private void paintEdge(Graphics2D g, boolean sloppy) {
        double[] pts = pathPoints();
        // At least two points are needed for a segment; otherwise nothing is drawn.
        if (pts.length < 4) {
            return;
        }
        g.setColor(lineColor);
        // Sloppy painting keeps the caller's stroke, which is why only the color is saved in
        // paintSloppy.
        if (!sloppy) {
            g.setStroke(selected ? new BasicStroke(2.5f) : new BasicStroke(1f));
        }
        GeneralPath path = new GeneralPath();
        path.moveTo((float) pts[0], (float) pts[1]);
        for (int i = 2; i + 1 < pts.length; i += 2) {
            path.lineTo((float) pts[i], (float) pts[i + 1]);
        }
        g.draw(path);
        if (sloppy) {
            return;
        }
        // arrow at the target's outline
        double tx = pts[pts.length - 2], ty = pts[pts.length - 1];
        // The direction from the end back toward the previous point makes computeIntersection find
        // where the last segment crosses the target's outline; if the end is not inside the target
        // shape, the tip stays at the end point.
        double fx = pts[pts.length - 4], fy = pts[pts.length - 3];
        GraphItem target = getTarget();
        Point2D tip = new Point2D.Double(tx, ty);
        if (target != null) {
            target.computeIntersection(tx, ty, fx - tx, fy - ty, tip);
        }
        // The head's sides are 10 long at 0.4 radians either side of the segment: for a
        // left-to-right segment, angle 0, its back corners sit about 9.2 behind the tip and 3.9 to
        // either side.
        double ang = Math.atan2(tip.getY() - fy, tip.getX() - fx);
        GeneralPath head = new GeneralPath();
        head.moveTo((float) tip.getX(), (float) tip.getY());
        head.lineTo((float) (tip.getX() - 10 * Math.cos(ang - 0.4)), (float) (tip.getY() - 10 * Math.sin(ang - 0.4)));
        head.lineTo((float) (tip.getX() - 10 * Math.cos(ang + 0.4)), (float) (tip.getY() - 10 * Math.sin(ang + 0.4)));
        head.closePath();
        g.fill(head);
        // A selected edge marks each bend with a 6 by 6 square centered on it.
        if (selected) {
            for (Object b : bends) {
                Bend bend = (Bend) b;
                g.fill(new Rectangle2D.Double(bend.getX() - 3, bend.getY() - 3, 6, 6));
            }
        }
    }

    /** The eight resize handles of a selected node. */
    protected void paintHotSpots(Graphics2D g) {
        g.setColor(NodeVisual.getHotSpotColor());
        // Handles sit 6 outside the box at the corners and side midpoints; for x 10 and width 40,
        // xs is 4, 30, 56, and the center cell is skipped, leaving eight 5 by 5 squares.
        double[] xs = {x - 6, x + width / 2, x + width + 6};
        double[] ys = {y - 6, y + height / 2, y + height + 6};
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                if (i == 1 && j == 1) {
                    continue;
                }
                g.fill(new Rectangle2D.Double(xs[i] - 2.5, ys[j] - 2.5, 5, 5));
            }
        }
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + (node != null ? node : edge) + " " + getLabelText() + "]";
    }
}
