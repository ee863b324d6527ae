// @auto
package graph.ui;

public class LabelModel {
    public java.lang.Object createParameter(graph.geom.OrientedBox a0, graph.ui.GraphItem a1, java.lang.Object a2, java.lang.Object a3) { return null; }
    public graph.ui.LabelParameter findParameter(graph.geom.OrientedBox a0, graph.ui.GraphItem a1, graph.ui.LabelParameter a2, byte a3) { return null; }
    public app.reflect.ObjectList getCandidates(graph.label.CandidateRequest a0, graph.ui.GraphItem a1, graph.ui.NodeView a2, graph.ui.NodeView a3) { return null; }
    public java.lang.Object getDefaultParameter() { return null; }
    public graph.geom.OrientedBox getLabelBox(graph.geom.Point a0, graph.ui.GraphItem a1, graph.ui.NodeView a2, graph.ui.NodeView a3, graph.ui.LabelParameter a4) { return null; }
}
