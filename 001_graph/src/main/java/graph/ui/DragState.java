/*
 * Captures a label drag from the router and the drag event: label, label model, start anchor and
 * parameters, plus the label box moved by the pointer. The zoom of the event's view sets how far
 * snapping reaches in world units. project picks the anchor to show for the first snap candidate,
 * and resetParameter drops any parameter found during the drag.
 */
package graph.ui;

import app.reflect.Cursor;
import app.reflect.ObjectList;
import graph.geom.OrientedBox;
import graph.geom.Point;

/**
 * The state of a label drag when it ends: the label, its model, its box moved by the drag, the
 * anchor it started at and the parameters before and after.
 */
class DragState {

    final EdgeLabel label;
    final LabelModel model;
    final OrientedBox box;
    final Point anchor;
    final LabelParameter startParameter;
    LabelParameter parameter;
    private final double scale;

    DragState(EdgeRouter router, LabelDragEvent e) {
        label = (EdgeLabel) e.getLabel();
        model = EdgeRouter.getOwner(router);
        anchor = EdgeRouter.getAnchorPoint(router);
        startParameter = EdgeRouter.getStartRoute(router);
        parameter = EdgeRouter.getRoute(router);
        OrientedBox start = EdgeRouter.getEdgeLayout(router);
        box = new OrientedBox(start);
        // Moves the start box by the pointer's offset from the router anchor: start anchor (100,
        // 40), router anchor (110, 45) and pointer (130, 50) give (120, 45).
        box.setAnchor(start.getAnchorX() + e.getX() - EdgeRouter.getAnchorX(router),
                      start.getAnchorY() + e.getY() - EdgeRouter.getAnchorY(router));
        GraphView view = e.getContext() == null ? null : e.getContext().view;
        // Without a context or view the scale is 1, so snapping reaches 10 world units.
        scale = view == null ? 1 : view.getZoom();
    }

    OrientedBox getBox() {
        return box;
    }

    double getScale() {
        return scale;
    }

    /** Snapping reaches 10 view pixels. */
    double getSnapDistance() {
        // At zoom 2 this is 5 world units, which keeps the reach on screen the same.
        return 10 / scale;
    }

    /** The anchor of the first candidate's box, or the dragged box's own anchor. */
    Point project(ObjectList candidates) {
        // Only the first SnapCandidate counts; other items are skipped, and an empty list gives
        // the box's own anchor.
        for (Cursor c = candidates.cursor(); c.ok(); c.next()) {
            Object o = c.current();
            if (o instanceof SnapCandidate) {
                Point p = ((SnapCandidate) o).getPoint();
                OrientedBox b = model.getLabelBox(box.getGeometry(), label.getGraphItem(), null, null, ((SnapCandidate) o).getParameter());
                // A candidate without a point falls back to the dragged box's anchor.
                return p != null ? b.getAnchor() : box.getAnchor();
            }
        }
        return box.getAnchor();
    }

    void resetParameter() {
        parameter = startParameter;
    }
}
