/*
 * An immutable event carrying the dragged label, the pointer's world coordinates, the DragContext
 * and whether snapping is on; LabelDragHandler receives it at begin, end and cancel.
 */
package graph.ui;

import java.util.EventObject;

/** A label is dragged: the pointer's world position, the label and the drag context. */
public class LabelDragEvent extends EventObject {

    private final double x;
    private final double y;
    private final GraphLabel label;
    private final DragContext context;
    /**
     * Fixed at creation, so a handler sees the snap setting as it was when this event was made.
     */
    private final boolean snapEnabled;

    public LabelDragEvent(Object source, GraphLabel label, double x, double y, DragContext context, boolean snapEnabled) {
        super(source);
        this.label = label;
        this.x = x;
        this.y = y;
        this.context = context;
        this.snapEnabled = snapEnabled;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public GraphLabel getLabel() {
        return label;
    }

    public DragContext getContext() {
        return context;
    }

    public boolean isSnapEnabled() {
        return snapEnabled;
    }
}
