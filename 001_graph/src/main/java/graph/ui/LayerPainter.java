/*
 * Paints the nodes or edges of a Graph, skipping those whose bounds miss the clip area. paintNodes
 * and paintEdges both go through paintWith with a paint action that supplies the iterator factory
 * and does the drawing, while this class decides visibility. When user data is set it also serves
 * as the lock for each element's check and paint; getNodeKey and getEdgeKey otherwise fall back to
 * the element itself.
 */
package graph.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import app.reflect.Edge;
import app.reflect.Node;

public class LayerPainter implements GraphPainter {
    private ElementIteratorFactory nodeMap;
    private ElementIteratorFactory edgeMap;

    private Object userData;

    /**
     * Uses a separate DefaultIteratorFactory for nodes and for edges.
     */
    public LayerPainter() {
        this(new DefaultIteratorFactory(), new DefaultIteratorFactory());
    }


    public LayerPainter(ElementIteratorFactory nodeMap, ElementIteratorFactory edgeMap) {
        this.nodeMap = nodeMap;
        this.edgeMap = edgeMap;
    }

    public ElementIteratorFactory getNodeMap() {
        return this.nodeMap;
    }

    /**
     * Rejects null with an IllegalArgumentException.
     */
    public void setNodeMap(ElementIteratorFactory nodeMap) {
        if (nodeMap == null) {
            throw new IllegalArgumentException("null");
        }

        this.nodeMap = nodeMap;
    }

    public ElementIteratorFactory getEdgeMap() {
        return this.edgeMap;
    }

    public void setEdgeMap(ElementIteratorFactory edgeMap) {
        if (edgeMap == null) {
            throw new IllegalArgumentException("null");
        }

        this.edgeMap = edgeMap;
    }

    public void paintNodes(Graphics2D gfx, Graph graph) {
        paintWith(gfx, graph, new NodesPaintAction(this, null));
    }

    public void paintEdges(Graphics2D gfx, Graph graph) {
        paintWith(gfx, graph, new EdgesPaintAction(this, null));
    }

    private void paintWith(Graphics2D gfx, Graph graph, PaintAction action) {
        // Without a clip, the graph's bounding box stands in, so every element inside it counts as
        // visible.
        Rectangle clipBounds = gfx.getClipBounds();

        if (clipBounds == null) {
            clipBounds = graph.getBoundingBox();
        }

        ElementIteratorFactory map = action.getIteratorFactory();

        // No user data: paint without locking and return once the iterator runs out. With
        // EdgeRealizer.controlFlag set, a painted node is still tested as an edge, and a painted
        // edge leaves this loop for the locked loop below, which starts a fresh iteration.
        if (!hasUserData()) {
            Iterator iter = map.iterator(graph, 3);
            while (true) {
                if (!iter.hasNext()) {
                    return;
                }
                Object element = iter.next();

                if (element instanceof Node) {
                    GraphItem item = graph.getGraphItem((Node)element);

                    if (isNodeVisible(item, clipBounds)) {
                        action.paint(gfx, item);
                        if (!EdgeRealizer.controlFlag) {
                            continue;
                        }
                    }
                }
                if (element instanceof Edge) {
                    EdgeRealizer edgeRealizer = graph.getEdgeRealizer((Edge)element);

                    if (isEdgeVisible(edgeRealizer, clipBounds)) {
                        action.paint(gfx, edgeRealizer);
                        if (EdgeRealizer.controlFlag) {
                            break;
                        }
                    }
                }

            }

        }
        // Each check and paint holds the monitor from getNodeKey or getEdgeKey; with user data set
        // that is one shared object, so each element's paint is serialised against other code
        // locking it.
        for (Iterator iter = map.iterator(graph, 3); iter.hasNext();) {
            Object element = iter.next();

            if (element instanceof Node) {
                Node node = (Node)element;
                GraphItem item = graph.getGraphItem(node);

                synchronized (getNodeKey(node)) {
                    if (isNodeVisible(item, clipBounds)) {
                        action.paint(gfx, item);
                    }
                }
            } else if (element instanceof Edge) {
                Edge edge = (Edge)element;
                EdgeRealizer edgeRealizer = graph.getEdgeRealizer(edge);

                synchronized (getEdgeKey(edge)) {
                    if (isEdgeVisible(edgeRealizer, clipBounds)) {
                        action.paint(gfx, edgeRealizer);
                    }

                }

            }

        }

    }

    protected void paintNode(Graphics2D gfx, GraphItem node) {
        node.paint(gfx);
    }

    protected void paintEdge(Graphics2D gfx, EdgeRealizer edge) {
        edge.paint(gfx);
    }

    protected void paintNodeSloppy(Graphics2D gfx, GraphItem node) {
        node.paintSloppy(gfx);
    }

    protected void paintEdgeSloppy(Graphics2D gfx, EdgeRealizer edge) {
        edge.paintSloppy(gfx);
    }

    protected boolean isEdgeVisible(EdgeRealizer edge, Rectangle2D clipBounds) {
        // Reuses the PaintCache instance's shared rectangle rather than allocating one per edge.
        Rectangle2D.Double helperRect = PaintCache.getInstance().tempRect;

        // negative size marks the shared rectangle as empty before the edge adds its bounds
        helperRect.height =
                helperRect.width = -1.0D;
        edge.calculateBounds(helperRect);

        // Rectangle2D.intersects is false for non-positive width or height, so an edge whose
        // bounds leave the marker size in place is skipped.
        return helperRect.intersects(clipBounds.getX(), clipBounds.getY(), clipBounds.getWidth(), clipBounds.getHeight());
    }

    protected boolean isNodeVisible(GraphItem node, Rectangle2D clipBounds) {
        return node.intersects(clipBounds);
    }

    public Object getUserData() {
        return this.userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    protected boolean hasUserData() {
        try {
            return getUserData() != null;
        } catch (IllegalArgumentException e) {
            throw e;
        }

    }

    /**
     * Returns the user data when set, else the node, so locking is per element only without user
     * data.
     */
    protected Object getNodeKey(Node node) {
        Object key = getUserData();

        return key == null ? node : key;
    }

    protected Object getEdgeKey(Edge edge) {
        Object key = getUserData();

        return key == null ? edge : key;
    }
}
