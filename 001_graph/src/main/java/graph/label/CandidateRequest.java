/*
 * Mutable holder for the inputs to a search for candidate label places: the label model, the
 * current parameter and box, and a preferred placement kept as an untyped object. All fields start
 * null and are set one by one through the setters, and nothing checks that they agree with each
 * other.
 */
package graph.label;

import graph.geom.OrientedBox;
import graph.ui.LabelModel;
import graph.ui.LabelParameter;

/** What candidate places are asked for: the model, the current parameter and box, and the preferred placement. */
public class CandidateRequest {

    private LabelParameter parameter;
    private LabelModel model;
    private OrientedBox box;
    private Object placement;

    public LabelParameter getParameter() {
        return parameter;
    }

    public void setParameter(LabelParameter parameter) {
        this.parameter = parameter;
    }

    public LabelModel getModel() {
        return model;
    }

    public void setModel(LabelModel model) {
        this.model = model;
    }

    public OrientedBox getBox() {
        return box;
    }

    public void setBox(OrientedBox box) {
        this.box = box;
    }

    public Object getPlacement() {
        return placement;
    }

    public void setPlacement(Object placement) {
        this.placement = placement;
    }
}
