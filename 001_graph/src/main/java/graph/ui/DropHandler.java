/*
 * Drop target listener that lets a node carried by a transfer be dropped onto the view, optionally
 * with a preview copy, port feedback and snapping while the pointer moves. dragEnter converts the
 * data to a realizer, builds the copy and records the entry point. dragOver moves the copy by the
 * pointer's travel and updates the port drawable. drop and dragExit remove the drawables and end
 * snapping. drop computes its offset from the points recorded at entry, so it relies on dragEnter
 * having run for the same drag.
 */
package graph.ui;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import y.geom.Location;
import app.reflect.Node;
import y.util.RectConverter;

class DropHandler implements DropTargetListener {
    private final FlavorRegistry registry;
    private final Owner owner;
    private NodePainter nodeHandler;
    private Listener portHandler;

    /**
     * World position of the pointer at entry. Together with startPoint it turns a later pointer
     * position into a placement for the node.
     */
    private Point2D.Double dragPoint;
    /**
     * Centre of the copy at entry, or the entry pointer itself when neither preview nor snapping
     * is on.
     */
    private Point2D.Double startPoint;
    private Feedback feedback;

    private EdgeRealizer hoverNode;
    private final AnimationHost context;
    /**
     * Set only in port mode at entry. When true, drop hands on the raw pointer as the drop
     * location, and dragOver keeps the port on the unsnapped pointer.
     */
    private boolean acceptsDrop;

    public DropHandler(FlavorRegistry registry, AnimationHost context) {
        this.registry = registry;
        this.context = context;
        dragPoint = new Point2D.Double();
        feedback = new Feedback(context);
        nodeHandler = new NodePainter(this);
        owner = registry.getOwner();
        portHandler = owner.createPortHandler();
        feedback.add(nodeHandler);
        feedback.add(portHandler);
        feedback.add(FlavorRegistry.getDragSupport(registry).getDrawable());
        startPoint = new Point2D.Double();
    }

    public void dragEnter(DropTargetDragEvent event) {
        // Reset for each drag so a previous drag's port result never carries over. It stays false
        // when the data can't be converted.
        acceptsDrop = false;

        // A null realizer means the data can't be read during the drag, so no preview, port or
        // snapping is set up.
        EdgeRealizer realizer = (EdgeRealizer) FlavorRegistry.getDataProvider(this.registry).fromDragEvent(event);

        if (realizer != null) {
            acceptIfAllowed(event);

            Point l = event.getLocation();
            dragPoint.x = context.toWorldX(l.x);
            dragPoint.y = context.toWorldY(l.y);
            // The copy is also made for snapping alone, which needs its node and bounds even when
            // nothing is drawn. The graph is cleared first, so only one copy exists.
            if (registry.previewEnabled || registry.snappingEnabled) {
                SelectionModel graph = nodeHandler.node;
                graph.clear();
                EdgeRealizer node = realizer.createCopy();
                node.setCenter(dragPoint.x, dragPoint.y);
                Node p = graph.createNode(node);
                hoverNode = graph.getRealizer(p);
                startPoint.x = hoverNode.getCenterX();
                startPoint.y = hoverNode.getCenterY();
            } else {
                startPoint.x = dragPoint.x;
                startPoint.y = dragPoint.y;
            }

            if (registry.previewEnabled) {
                context.addDrawable(nodeHandler);
            }

            if (registry.isPortMode()) {
                this.acceptsDrop = FlavorRegistry.acceptsDrop(context);
                if (isEnabled()) {
                    owner.updatePort(context, dragPoint.x, dragPoint.y, portHandler);
                    context.removeDrawable(portHandler);
                    context.addDrawable(portHandler);
                }
            }

            // The snapping session starts with the single copy as the moved node, its bounds as
            // the box and the entry point as the anchor.
            if (registry.snappingEnabled) {
                List nodes = new ArrayList(1);
                nodes.add(hoverNode.getNode());
                FlavorRegistry.getDragSupport(registry).initialize(context);
                FlavorRegistry.getDragSupport(registry).initializeDrag(new Location(dragPoint.x, dragPoint.y), nodes, Collections.EMPTY_LIST, Collections.EMPTY_SET, RectConverter.convert(new Rectangle2D.Double(hoverNode.getX(), hoverNode.getY(), hoverNode.getWidth(), hoverNode.getHeight())));
                feedback.refresh();
            }
        }
    }

    private void acceptIfAllowed(DropTargetDragEvent event) {
        if (!FlavorRegistry.getDataProvider(this.registry).isDragAccepted(event)) {
            event.rejectDrag();
        }
    }

    public void drop(DropTargetDropEvent event) {
        Point l = event.getLocation();

        double x = context.toWorldX(l.x);
        double y = context.toWorldY(l.y);

        Location shift;
        // The snapped pointer is taken before cleanup ends the snapping session.
        if (registry.snappingEnabled) {
            shift = FlavorRegistry.getDragSupport(registry).adjust(new Location(x, y));
        } else {
            shift = new Location(x, y);
        }

        // Drawables go before the flavor check, so the preview disappears whether the drop is
        // accepted or rejected.
        cleanup();

        if (!FlavorRegistry.getDataProvider(registry).isDropAccepted(event)) {
            // No appropriate flavor -> reject
            event.rejectDrop();
            return;
        }

        try {
            // Finally, we accept now...
            event.acceptDrop(event.getDropAction());

            EdgeRealizer realizer = (EdgeRealizer) FlavorRegistry.getDataProvider(this.registry).fromDropEvent(event);
            if (realizer == null) {
                event.dropComplete(false);
                return;
            }

            // Without preview or snapping, the node lands at the raw pointer. Otherwise the entry
            // centre moves by the pointer's travel: centre (100,50), entry pointer (90,40) and
            // snapped pointer (130,60) give (140,70).
            double dx = x;
            double dy = y;

            if (registry.previewEnabled || registry.snappingEnabled) {
                dx = startPoint.x + shift.x - dragPoint.x;
                dy = startPoint.y + shift.y - dragPoint.y;
            }

            // The raw pointer is passed on only if port mode accepted at entry. Otherwise null is
            // passed.
            FlavorRegistry.setDropLocation(context, acceptsDrop ? new Location(x, y) : null);
            if (registry.dropNode(context, realizer, dx, dy)) {
                event.dropComplete(true);
                registry.dropCompleted(context);

            } else {
                // Apparently could not paste the node
                event.dropComplete(false);
            }

        } catch (RuntimeException e) {
            // The drop is closed as failed before the exception propagates.
            event.dropComplete(false);
            throw e;
        }
    }

    /**
     * Shared by drop and dragExit, so leaving the view also removes the preview and the port
     * drawable.
     */
    private void cleanup() {
        context.removeDrawable(portHandler);
        context.removeDrawable(nodeHandler);
        context.getCanvasComponent().update();

        if (registry.snappingEnabled) {
            FlavorRegistry.getDragSupport(registry).cleanUp();
            feedback.refresh();
        }
    }


    public void dragExit(DropTargetEvent event) {
        cleanup();
    }

    public void dropActionChanged(DropTargetDragEvent event) {
        acceptIfAllowed(event);
    }

    public void dragOver(DropTargetDragEvent event) {
        // The copy made by dragEnter. Without preview, only the port is updated.
        EdgeRealizer realizer = hoverNode;

        boolean showHover =
                registry.previewEnabled && realizer != null;

        boolean showPort = isEnabled();

        if (showHover || showPort) {
            Point l = event.getLocation();
            double x = context.toWorldX(l.x);
            double y = context.toWorldY(l.y);
            if (showHover) {
                Location shift;
                if (registry.snappingEnabled) {
                    shift = FlavorRegistry.getDragSupport(registry).adjust(new Location(x, y));
                } else {
                    shift = new Location(x, y);
                }
                // Unless port mode accepted, the port follows the snapped pointer.
                if (!acceptsDrop) {
                    x = shift.x;
                    y = shift.y;
                }

                // Same placement rule as drop, so the preview sits where the node will land.
                realizer.setCenter(startPoint.x + shift.x - dragPoint.x, startPoint.y + shift.y - dragPoint.y);
            }
            if (showPort) {
                owner.updatePort(context, x, y, portHandler);
            }
            feedback.refresh();
        }
        acceptIfAllowed(event);
    }

    private boolean isEnabled() {
        return owner.isEnabled();
    }
}
