// @auto
package graph.label;

public class ImaginaryLabeling {
    public graph.geom.OrientedBox getBox() { return null; }
    public graph.ui.LabelParameter getParameter() { return null; }
}
