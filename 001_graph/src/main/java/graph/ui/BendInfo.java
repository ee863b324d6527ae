/*
 * Records which bend is dragged and whether its moves stay orthogonal, and turns a move into an
 * axis constraint code.
 */
package graph.ui;

/**
 * What is known of a dragged bend: whether its moves are kept orthogonal. A constraint built for
 * a move keeps the axis it moves least along (1: keep y, 2: keep x), or none (0).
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
            return Integer.valueOf(0);
        }
        // Ties go to 1: a move of (4, -4) or (0, 0) gives 1, while (2, 7) gives 2.
        return Integer.valueOf(Math.abs(dx) >= Math.abs(dy) ? 1 : 2);
    }
}
