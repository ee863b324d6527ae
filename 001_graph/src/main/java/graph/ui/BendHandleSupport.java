package graph.ui;

import graph.geom.Delta;
import graph.geom.Point;

/**
 * Drags bends: positions snap to the grid of the snap context within the snap radius (in view
 * pixels), and a move constraint keeps one axis.
 */
class BendHandleSupport {

    GraphView view;
    Object snapContext;
    private double snapRadius = 8;
    private double gridSpacing = 20;

    BendHandleSupport(GraphView view, GridSnapper grid, double gridSpacing) {
        this.view = view;
        this.snapContext = grid;
        this.gridSpacing = gridSpacing;
    }

    static double getSnapRadius(BendHandleSupport support) {
        return support.snapRadius;
    }

    /** A drag step for a bend that started at its current place. */
    BendDragStep createStep(Bend bend, boolean orthogonal) {
        return new BendDragStep(this, 1, null, new Point(bend.getX(), bend.getY()), new BendInfo(bend, orthogonal));
    }

    /**
     * The point (x, y) snapped to the grid (within radius); a constraint (the move's offset, see
     * BendInfo) takes the offset back on the axis it keeps, which is not snapped.
     */
    static Point snapPoint(BendHandleSupport support, double x, double y, double radius, Object context, Object constraint) {
        double sx = x, sy = y;
        boolean keepX = false, keepY = false;
        if (constraint instanceof Delta) {
            Delta move = (Delta) constraint;
            keepY = Math.abs(move.getDx()) >= Math.abs(move.getDy());
            keepX = !keepY;
            if (keepY) {
                sy = y - move.getDy();
            } else {
                sx = x - move.getDx();
            }
        }
        if (context instanceof GridSnapper) {
            Delta d = ((GridSnapper) context).snapDelta(support.gridSpacing, x, y);
            if (!keepX && Math.abs(d.getDx()) <= radius) {
                sx = x + d.getDx();
            }
            if (!keepY && Math.abs(d.getDy()) <= radius) {
                sy = y + d.getDy();
            }
        }
        return new Point(sx, sy);
    }
}
