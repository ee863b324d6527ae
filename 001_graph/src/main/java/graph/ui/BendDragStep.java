/*
 * Snaps a dragged bend to nearby targets. The offset of the candidate position from the bend's
 * starting point is turned into a constraint by the BendInfo. BendHandleSupport.snapPoint then
 * finds the snapped point within the snap radius divided by the view's zoom, which keeps the
 * radius the same size on screen.
 */
package graph.ui;

import java.awt.geom.Point2D;

class BendDragStep extends RouteStep
{
    private final graph.geom.Point initialCoordinates;
    private final BendInfo bendInfo;
    private final BendHandleSupport owner;

    BendDragStep(BendHandleSupport handleCreator, double priority, Drawable drawable,
                 graph.geom.Point initialCoordinates, BendInfo bendInfo) {
        super(priority, drawable);
        this.owner = handleCreator;
        this.initialCoordinates = initialCoordinates;
        this.bendInfo = bendInfo;
    }

    /**
     * Moves position onto the snapped point. Returns 3 when snapping changed it and 0 when it was
     * already there.
     */
    public byte adjustPosition(graph.geom.Point point, Point2D.Double position, byte result)
    {
        // For example, a start of (10,10) and a position of (14,7) give the offset (4,-3) that is
        // passed to createConstraint.
        double dX = position.x - initialCoordinates.x;
        double dY = position.y - initialCoordinates.y;
	graph.geom.Point snapped = BendHandleSupport.snapPoint
	    (owner, position.x, position.y,
	     BendHandleSupport.getSnapRadius(owner) / owner.view.getZoom(),
	     owner.snapContext, bendInfo.createConstraint(dX, dY));
        if(position.x != snapped.x || position.y != snapped.y) {
            result = 3;
            position.x = snapped.x;
            position.y = snapped.y;
        } else {
            result = 0;
        }
        return result;
    }
    
    /**
     * Uses the same snap computation as adjustPosition but changes nothing. A candidate is valid
     * only if snapping leaves it exactly where it is.
     */
    public boolean isValidPosition(graph.geom.Point point, graph.geom.Point candidate, byte result)
    {
        double dX = candidate.x - initialCoordinates.x;
        double dY = candidate.y - initialCoordinates.y;
        graph.geom.Point snapped = BendHandleSupport.snapPoint
	    (owner, candidate.x, candidate.y,
	     BendHandleSupport.getSnapRadius(owner) / owner.view.getZoom(),
	     owner.snapContext, bendInfo.createConstraint(dX, dY));
        return snapped.equals(candidate);
    }
}
