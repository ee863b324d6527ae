/*
 * Immutable pair of an oriented box and the label parameter that would produce it, describing one
 * candidate label place; both references are stored as given.
 */
package graph.label;

import graph.geom.OrientedBox;
import graph.ui.LabelParameter;

/** A candidate place of a label: the box it would take and the parameter that gives it. */
public class ImaginaryLabeling {

    private final OrientedBox box;
    private final LabelParameter parameter;

    public ImaginaryLabeling(OrientedBox box, LabelParameter parameter) {
        this.box = box;
        this.parameter = parameter;
    }

    public OrientedBox getBox() {
        return box;
    }

    public LabelParameter getParameter() {
        return parameter;
    }
}
