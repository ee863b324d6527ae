/*
 * An immutable holder that pairs a label parameter with its anchor point and the guide to draw. It
 * has no behaviour beyond its getters.
 */
package graph.ui;

import graph.geom.Point;

/** A place a dragged label may snap to: its parameter, its anchor and the guide that shows it. */
public class SnapCandidate {

    /**
     * All three values are stored as given; none is checked for null.
     */
    private final LabelParameter parameter;
    private final Point point;
    private final SnapGuide guide;

    public SnapCandidate(LabelParameter parameter, Point point, SnapGuide guide) {
        this.parameter = parameter;
        this.point = point;
        this.guide = guide;
    }

    public LabelParameter getParameter() {
        return parameter;
    }

    public Point getPoint() {
        return point;
    }

    public SnapGuide getGuide() {
        return guide;
    }
}
