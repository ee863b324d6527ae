/*
 * Extends a basic graph with one realizer per node and edge, kept in a map keyed by the element.
 * The creation methods park the chosen realizer in pendingRealizer. On the creation event,
 * fireGraphEvent takes that realizer (or a copy of the default) and binds it before any listener
 * runs. Geometry, selection and layout queries all read through that map. Every event, realizer
 * replacement and item change repaints all registered views.
 */
package graph.ui;

import app.reflect.BasicGraph;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.GraphEvent;
import app.reflect.Node;
import app.reflect.NodeCursor;
import graph.ui.mapping.NodeMapper;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A graph whose nodes and edges have realizers, shown by any number of views. New elements get
 * copies of the default realizers.
 */
public class VisualGraph extends BasicGraph implements y.layout.LayoutGraph {

    /**
     * Keys are nodes and edges, values are their realizers; only bind adds entries.
     */
    private final Map realizers = new HashMap();
    private EdgeRealizer defaultNodeRealizer = new NodeRealizer();
    private EdgeRealizer defaultEdgeRealizer = new EdgeVisual();
    private final List views = new ArrayList();
    private final List visualListeners = new ArrayList();
    private NodeMapper nodeMapper;
    /**
     * Realizer chosen by the creation method that is running now; fireGraphEvent takes it and
     * resets the field to null.
     */
    private EdgeRealizer pendingRealizer;

    // ---- element creation -------------------------------------------------------------------

    public Node createNode() {
        // createCopy runs for each new element, so the default object itself is never bound here.
        pendingRealizer = defaultNodeRealizer.createCopy();
        return super.createNode();
    }

    /** Creates a node that takes the given realizer (not a copy). */
    public Node createNode(EdgeRealizer realizer) {
        // The given object is bound itself, and bind overwrites its graph, node and edge fields.
        pendingRealizer = realizer;
        return super.createNode();
    }

    /** Creates a node of the default kind, centered at (x, y), with a label. */
    public Node createNode(double x, double y, String label) {
        Node n = createNode();
        // Assumes the creation event has already bound a realizer to n; getRealizer yields null
        // for an unbound node.
        EdgeRealizer r = getRealizer(n);
        r.setCenter(x, y);
        // A null label skips setLabelText and keeps whatever text the realizer already had.
        if (label != null) {
            r.setLabelText(label);
        }
        return n;
    }

    public Edge createEdge(Node source, Node target) {
        pendingRealizer = defaultEdgeRealizer.createCopy();
        return super.createEdge(source, target);
    }

    /** Creates an edge that takes the given realizer (not a copy). */
    public Edge createEdge(Node source, Node target, EdgeRealizer realizer) {
        pendingRealizer = realizer;
        return super.createEdge(source, target);
    }

    public void fireGraphEvent(GraphEvent event) {
        // bind the realizer before listeners see the new element
        if (event.getType() == GraphEvent.NODE_CREATION || event.getType() == GraphEvent.EDGE_CREATION) {
            EdgeRealizer r = pendingRealizer;
            // Cleared at once so that no later creation event reuses this realizer.
            pendingRealizer = null;
            // No pending realizer, so the event gets a fresh copy of the default that matches its
            // kind.
            if (r == null) {
                r = event.getType() == GraphEvent.NODE_CREATION ? defaultNodeRealizer.createCopy() : defaultEdgeRealizer.createCopy();
            }
            bind(event.getData(), r);
        }
        // Listeners run only after bind, so they can already ask for the new element's realizer;
        // every event, not only creations, then repaints all views.
        super.fireGraphEvent(event);
        updateViews();
    }

    private void bind(Object element, EdgeRealizer r) {
        // These back references let the realizer reach its graph and its element; exactly one of
        // node and edge is set.
        r.graph = this;
        if (element instanceof Node) {
            r.node = (Node) element;
            r.edge = null;
        } else {
            r.edge = (Edge) element;
            r.node = null;
        }
        for (Object p : r.ports) {
            ((NodePort) p).realizer = r;
        }
        // The ports were pointed at r above; this entry replaces any earlier realizer of the same
        // element.
        realizers.put(element, r);
    }

    // ---- realizers ------------------------------------------------------------------------------

    public EdgeRealizer getRealizer(Node node) {
        // Null for any element that has no bound realizer.
        return (EdgeRealizer) realizers.get(node);
    }

    public EdgeRealizer getRealizer(Edge edge) {
        return (EdgeRealizer) realizers.get(edge);
    }

    /** Replaces the realizer of a node; value listeners learn of it as "realizer". */
    public void setRealizer(Node node, EdgeRealizer realizer) {
        EdgeRealizer old = getRealizer(node);
        // The new realizer is bound before the old one is handled, so the map always has an entry
        // for the node.
        bind(node, realizer);
        if (old != null) {
            old.graph = null;
        }
        // The hook receives the old realizer, possibly null, and the new one; its body here is
        // empty, and the views repaint after it.
        realizerChanged(node, old, realizer);
        updateViews();
    }

    public void setRealizer(Edge edge, EdgeRealizer realizer) {
        EdgeRealizer old = getRealizer(edge);
        bind(edge, realizer);
        realizerChanged(edge, old, realizer);
        updateViews();
    }

    public EdgeRealizer getEdgeRealizer(Edge edge) {
        return getRealizer(edge);
    }

    /**
     * Throws ClassCastException if the node's realizer is not a NodeRealizer.
     */
    public NodeRealizer getNodeRealizer(Node node) {
        return (NodeRealizer) getRealizer(node);
    }

    /**
     * The realizer also serves as the node's layout box for LayoutGraph users.
     */
    public y.layout.NodeLayout getLayout(Node node) {
        return getRealizer(node);
    }

    public GraphItem getGraphItem(Node node) {
        return getRealizer(node);
    }

    public GraphItem getItem(Edge edge) {
        return getRealizer(edge);
    }

    /** The item of a node or an edge. */
    public GraphItem getItem(Object element) {
        // Works for nodes and edges alike, since both share one map; any other key gives null.
        return (GraphItem) realizers.get(element);
    }

    public NodeVisual getNodeVisual(Node node) {
        return (NodeVisual) getRealizer(node);
    }

    public EdgeVisual getEdgeVisual(Edge edge) {
        return (EdgeVisual) getRealizer(edge);
    }

    /** The node view of a node (or of the node that a key stands for), or null. */
    public NodeView findNode(Object key) {
        Object r = realizers.get(key);
        // Null when the key has no realizer or its realizer is not a NodeView.
        return r instanceof NodeView ? (NodeView) r : null;
    }

    public EdgeRealizer getDefaultNodeRealizer() {
        return defaultNodeRealizer;
    }

    public void setDefaultNodeRealizer(EdgeRealizer realizer) {
        // Affects only elements created later; existing realizers keep their state.
        defaultNodeRealizer = realizer;
    }

    public EdgeRealizer getDefaultEdgeRealizer() {
        return defaultEdgeRealizer;
    }

    public void setDefaultEdgeRealizer(EdgeRealizer realizer) {
        defaultEdgeRealizer = realizer;
    }

    // ---- geometry -------------------------------------------------------------------------------

    public double getCenterX(Node node) {
        // Throws NullPointerException for a node without a realizer, because getRealizer then
        // returns null.
        return getRealizer(node).getCenterX();
    }

    public double getCenterY(Node node) {
        return getRealizer(node).getCenterY();
    }

    public void setCenter(Node node, double x, double y) {
        getRealizer(node).setCenter(x, y);
    }

    /** The bounds of all elements, with labels; an empty graph gives an empty rectangle. */
    public Rectangle getBoundingBox() {
        // A width of -1 marks that nothing has been added yet; the check below sees it still
        // negative only if no calculateBounds call enlarged it.
        Rectangle2D.Double r = new Rectangle2D.Double(0, 0, -1, -1);
        for (NodeCursor nc = nodes(); nc.ok(); nc.next()) {
            getRealizer(nc.node()).calculateBounds(r);
        }
        for (EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            getRealizer(ec.edge()).calculateBounds(r);
        }
        // Nothing widened the rectangle, as in a graph without nodes or edges, so the result is a
        // zero-size rectangle at the origin.
        if (r.width < 0) {
            return new Rectangle();
        }
        // getBounds rounds outward to whole pixels: x 0.5 with width 9.7 becomes x 0 with width
        // 11.
        return r.getBounds();
    }

    // ---- selection state (kept by the realizers) ------------------------------------------------

    public boolean isSelected(Node node) {
        EdgeRealizer r = getRealizer(node);
        // An element without a realizer counts as unselected instead of throwing.
        return r != null && r.isSelected();
    }

    public boolean isSelected(Edge edge) {
        EdgeRealizer r = getRealizer(edge);
        return r != null && r.isSelected();
    }

    // ---- views and listeners --------------------------------------------------------------------

    public void addView(GraphView view) {
        // Registering the same view twice has no effect.
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void removeView(GraphView view) {
        views.remove(view);
    }

    public List getViews() {
        // Returns a copy, so callers may change the list without touching the registrations.
        return new ArrayList(views);
    }

    /** Repaints every view. */
    public void updateViews() {
        // Iterates a copy so that a view may register or unregister views while it updates.
        for (Object v : new ArrayList(views)) {
            ((GraphView) v).updateView();
        }
    }

    public void addVisualListener(VisualGraphListener listener) {
        visualListeners.add(listener);
    }

    public void removeVisualListener(VisualGraphListener listener) {
        visualListeners.remove(listener);
    }

    void itemChanged(GraphItem item) {
        // Listeners are called over a copy, so one may unregister itself during the callback;
        // views repaint after all listeners have run, and only if any view is registered.
        for (Object l : new ArrayList(visualListeners)) {
            ((VisualGraphListener) l).itemChanged(this, item);
        }
        if (!views.isEmpty()) {
            updateViews();
        }
    }

    void labelChanged(GraphItem item, GraphLabel label, String oldText) {
        // The label and the old text go unused, so a label change is handled like any other item
        // change.
        itemChanged(item);
    }

    void realizerChanged(Object element, EdgeRealizer oldRealizer, EdgeRealizer newRealizer) {
    }

    public NodeMapper getNodeMapper() {
        return nodeMapper;
    }

    public void setNodeMapper(NodeMapper mapper) {
        nodeMapper = mapper;
    }
}
