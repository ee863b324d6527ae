/*
 * Wraps a bend as a handle that reports its position and makes a guide painter toward the pointer.
 */
package graph.ui;

import y.geom.Location;

/** The handle of a bend of an edge: where it is. */
public class EdgeHandle {

    private final Bend bend;

    public EdgeHandle(Bend bend) {
        this.bend = bend;
    }

    public Location getLocation() {
        // A new Location each call, so it follows the bend as it moves.
        return new Location(bend.getX(), bend.getY());
    }

    /** A guide from the handle to the pointer. */
    public Drawable createGuide(graph.geom.Point pointer) {
        return new VerticalGuidePainter(this, pointer);
    }
}
