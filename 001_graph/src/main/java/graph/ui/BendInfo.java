package graph.ui;

import graph.geom.Delta;

/**
 * What is known of a dragged bend: whether its moves are kept orthogonal. A constraint built for
 * a move is its offset from the bend's start (a Delta): the bend keeps the coordinate of the axis it
 * moves least along (y when the offsets are equal), or none (null).
 */
class BendInfo {

    private final Bend bend;
    private final boolean orthogonal;

    BendInfo(Bend bend, boolean orthogonal) {
        this.bend = bend;
        this.orthogonal = orthogonal;
    }

    Bend getBend() {
        return bend;
    }

    Object createConstraint(double dx, double dy) {
        if (!orthogonal) {
            return null;
        }
        return new Delta(dx, dy);
    }
}
