// @auto
package graph.label;

public class CandidateRequest {
    public void setBox(graph.geom.OrientedBox a0) {}
    public void setModel(graph.ui.LabelModel a0) {}
    public void setParameter(graph.ui.LabelParameter a0) {}
    public void setPlacement(java.lang.Object a0) {}
}
