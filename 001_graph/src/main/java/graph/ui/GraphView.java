/*
 * A Swing component that paints a VisualGraph and answers hit tests on it. paintComponent clears
 * to the background, applies the antialiasing handler and calls paintContent, which sets the world
 * transform and a sloppy-paint hint, draws edges before nodes, then the root node overlay and the
 * drawables, and restores the graphics. setGraph keeps the graph's view registration in step with
 * the field, and added view modes double as mouse listeners. hitTest scans element arrays from the
 * end, so later elements win.
 */
package graph.ui;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node;
import app.reflect.NodeCursor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;

/**
 * A view of a graph: paints its edges and nodes (through a GraphPainter), then its drawables and
 * animations; hands mouse input to its view modes; tests what lies under a point.
 */
public class GraphView extends AnimationHost implements graph.anim.AnimationTarget {

    static boolean alternateFlow;

    /** Hit-test flags. */
    public static final int HIT_NODES = 1;
    public static final int HIT_EDGES = 2;
    public static final int HIT_BENDS = 4;
    public static final int HIT_NODE_LABELS = 16;
    public static final int HIT_EDGE_LABELS = 32;
    public static final int HIT_NODE_PORTS = 64;
    /**
     * Each flag is a distinct bit, so they can be ORed; HIT_ALL has all eight low bits set and so
     * selects every kind.
     */
    public static final int HIT_ALL = 0xFF;

    private VisualGraph graph;
    /**
     * paintContent uses it only when the graph is a Graph.
     */
    private GraphPainter painter = new LayerPainter();
    private final RootNode rootNode = new RootNode();
    private final List modes = new ArrayList();
    /**
     * Read by paintContent to set SloppyRectValue.KEY on the graphics.
     */
    private boolean sloppy;
    /**
     * Null makes paintComponent leave the rendering hints as they are.
     */
    private AntialiasingHandler antialiasing = new DesktopAntialiasHandler();

    public GraphView() {
        this(new Graph());
    }

    public GraphView(VisualGraph graph) {
        // setGraph runs before the settings below, so the view registers with the graph and fires
        // the graph property during construction.
        setGraph(graph);
        setBackground(Color.white);
        setOpaque(true);
        setPreferredSize(new Dimension(500, 400));
        // A non-null tool tip text registers the view with Swing's ToolTipManager.
        setToolTipText("");
        setFocusable(true);
    }

    public void setGraph(VisualGraph graph) {
        VisualGraph old = this.graph;
        // The view leaves the old graph before the field changes and joins the new one after the
        // event, so a replaced graph never keeps this view and listeners see both values.
        if (old != null) {
            old.removeView(this);
        }
        this.graph = graph;
        firePropertyChange("graph", old, graph);
        if (graph != null) {
            graph.addView(this);
        }
        repaint();
    }

    public Graph getGraph() {
        // Null for a VisualGraph that is not a Graph, even when one is set; getVisualGraph returns
        // it either way.
        return graph instanceof Graph ? (Graph) graph : null;
    }

    public VisualGraph getVisualGraph() {
        return graph;
    }

    public GraphPainter getGraphPainter() {
        return painter;
    }

    public void setGraphPainter(GraphPainter painter) {
        this.painter = painter;
        repaint();
    }

    /** Sets the hints of the graphics before painting (null: none). */
    public void setAntialiasingHandler(AntialiasingHandler handler) {
        antialiasing = handler;
        repaint();
    }

    /** Paints sloppy (fast) pictures of the elements. */
    public void setPaintSloppy(boolean sloppy) {
        this.sloppy = sloppy;
        repaint();
    }

    /** The overlay graph of this view; it also keeps data of the view under keys. */
    public RootNode getRootNode() {
        return rootNode;
    }

    // ---- view modes ------------------------------------------------------------------------------

    public void addViewMode(ViewMode mode) {
        // The mode learns its view before it starts receiving mouse events.
        mode.setView(this);
        modes.add(mode);
        addMouseListener(mode);
        addMouseMotionListener(mode);
    }

    public void removeViewMode(ViewMode mode) {
        // A mode that was never added is ignored; its view is not cleared.
        modes.remove(mode);
        removeMouseListener(mode);
        removeMouseMotionListener(mode);
    }

    public List getViewModes() {
        // A copy in the order the modes were added, so callers can't change the view's list.
        return new ArrayList(modes);
    }

    /** Shows a popup menu at a world point. */
    public void openPopup(JPopupMenu popup, double x, double y) {
        // JPopupMenu.show needs the invoker's screen location, so nothing is shown while the view
        // is off screen.
        if (isShowing()) {
            popup.show(this, toViewX(x), toViewY(y));
        }
    }

    // ---- fitting ---------------------------------------------------------------------------------

    /** Centers the graph and zooms so that it fits (zoom at most 1). */
    public void fitContent() {
        if (graph == null) {
            return;
        }
        java.awt.Rectangle r = graph.getBoundingBox();
        // No graph or a bounding box of zero width or height leaves zoom and center unchanged.
        if (r.isEmpty()) {
            return;
        }
        // Before layout the component is 0 by 0, so the preferred size is used; max with 1 keeps
        // the sizes positive.
        int w = Math.max(1, getWidth() > 0 ? getWidth() : getPreferredSize().width);
        int h = Math.max(1, getHeight() > 0 ? getHeight() : getPreferredSize().height);
        // Leaves 20 pixels on each side: a 500 by 400 view and a 1000 by 200 box give
        // min(460/1000, 360/200) = 0.46, and the cap of 1 keeps small graphs from being enlarged.
        double z = Math.min(1, Math.min((w - 40) / (double) r.width, (h - 40) / (double) r.height));
        // The floor keeps the zoom positive: a view 40 pixels wide makes z zero, which becomes
        // 0.05.
        setZoom(Math.max(0.05, z));
        setCenter(r.getCenterX(), r.getCenterY());
    }

    // ---- hit testing -----------------------------------------------------------------------------

    /**
     * What lies at the world point: labels and ports first, then bends, edges and nodes; of each
     * kind the topmost (last painted). Only the kinds named by the flags are tested.
     */
    public HitResult hitTest(double x, double y, int flags, boolean selectedOnly) {
        // An empty result, never null, comes back when there is no graph.
        HitResult result = new HitResult();
        if (graph == null) {
            return result;
        }
        // Each scan runs from the last array element down and stops at the first match, so the
        // last matching element wins.
        Node[] nodes = graph.getNodeArray();
        Edge[] edges = graph.getEdgeArray();
        for (int i = nodes.length - 1; i >= 0; i--) {
            EdgeRealizer r = graph.getRealizer(nodes[i]);
            // With selectedOnly, unselected nodes contribute neither labels nor ports.
            if (selectedOnly && !r.isSelected()) {
                continue;
            }
            // Once a node label is found, earlier nodes are no longer searched for labels, but the
            // loop goes on for ports.
            if ((flags & HIT_NODE_LABELS) != 0 && result.getNodeLabel() == null) {
                for (int j = 0; j < r.labelCount(); j++) {
                    // Only NodeLabel instances count here, and the first matching label of a
                    // realizer is taken.
                    if (r.getLabel(j) instanceof NodeLabel && r.getLabel(j).contains(x, y)) {
                        result.setNodeLabel((NodeLabel) r.getLabel(j));
                        break;
                    }
                }
            }
            if ((flags & HIT_NODE_PORTS) != 0 && result.getNodePort() == null) {
                for (int j = 0; j < r.portCount(); j++) {
                    if (r.getPort(j).contains(x, y)) {
                        result.setNodePort(r.getPort(j));
                        break;
                    }
                }
            }
        }
        // Edge labels and bends are searched in a second pass, after all nodes.
        for (int i = edges.length - 1; i >= 0; i--) {
            EdgeRealizer r = graph.getRealizer(edges[i]);
            if (selectedOnly && !r.isSelected()) {
                continue;
            }
            if ((flags & HIT_EDGE_LABELS) != 0 && result.getEdgeLabel() == null) {
                for (int j = 0; j < r.labelCount(); j++) {
                    if (r.getLabel(j) instanceof EdgeLabel && r.getLabel(j).contains(x, y)) {
                        result.setEdgeLabel((EdgeLabel) r.getLabel(j));
                        break;
                    }
                }
            }
            if ((flags & HIT_BENDS) != 0 && result.getBend() == null) {
                // The cursor is advanced until ok() turns false; break keeps the first bend that
                // contains the point.
                for (BendCursor bc = r.bends(); bc.ok(); bc.next()) {
                    if (bc.bend().contains(x, y)) {
                        result.setBend(bc.bend());
                        break;
                    }
                }
            }
        }
        // Nodes and edges are tested after labels, ports and bends, so they come later in the hits
        // order; a realizer that is not visible never matches, and a point on an edge inside a
        // node yields both.
        if ((flags & HIT_NODES) != 0) {
            for (int i = nodes.length - 1; i >= 0; i--) {
                EdgeRealizer r = graph.getRealizer(nodes[i]);
                if ((!selectedOnly || r.isSelected()) && r.isVisible() && r.contains(x, y)) {
                    result.setNode(nodes[i]);
                    break;
                }
            }
        }
        if ((flags & HIT_EDGES) != 0) {
            for (int i = edges.length - 1; i >= 0; i--) {
                EdgeRealizer r = graph.getRealizer(edges[i]);
                if ((!selectedOnly || r.isSelected()) && r.isVisible() && r.contains(x, y)) {
                    result.setEdge(edges[i]);
                    break;
                }
            }
        }
        return result;
    }

    // ---- painting --------------------------------------------------------------------------------

    protected void paintComponent(Graphics g) {
        // A copy of the graphics, disposed at the end, so the transform and hints set while
        // painting stay off the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(getBackground());
        // setOpaque(true) promises every pixel is painted, so the whole area is cleared first.
        g2.fillRect(0, 0, getWidth(), getHeight());
        if (antialiasing != null) {
            antialiasing.apply(this, g2);
        }
        paintContent(g2);
        g2.dispose();
    }

    /**
     * Paints the graph, the overlay and the drawables into g, which must be in view coordinates
     * of this view's size; the world transform is applied here.
     */
    public void paintContent(Graphics2D g) {
        AffineTransform old = g.getTransform();
        // A world point p lands at (p − center) × zoom + size/2: with zoom 2, center (100, 50) and
        // a 500 by 400 view, world (110, 50) lands at (270, 200).
        g.translate(getWidth() / 2.0, getHeight() / 2.0);
        g.scale(getZoom(), getZoom());
        g.translate(-getCenter().getX(), -getCenter().getY());
        // The previous hint is saved and put back afterwards; when g had none, the hint set here
        // stays on g.
        Object oldHint = g.getRenderingHint(SloppyRectValue.KEY);
        g.setRenderingHint(SloppyRectValue.KEY, sloppy ? SloppyRectValue.ON : SloppyRectValue.OFF);
        // Edges are painted before nodes in both branches, so nodes cover the ends of edges.
        if (graph instanceof Graph) {
            painter.paintEdges(g, (Graph) graph);
            painter.paintNodes(g, (Graph) graph);
        } else if (graph != null) {
            // A VisualGraph that is not a Graph bypasses the GraphPainter and paints each realizer
            // in cursor order.
            for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
                graph.getRealizer(ec.edge()).paint(g);
            }
            for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
                graph.getRealizer(nc.node()).paint(g);
            }
        }
        // The overlay and the drawables come after the graph, so they appear on top, still in
        // world coordinates.
        rootNode.paint(g);
        paintDrawables(g);
        if (oldHint != null) {
            g.setRenderingHint(SloppyRectValue.KEY, oldHint);
        }
        // Restoring the transform last leaves g in view coordinates for the caller.
        g.setTransform(old);
    }
}
