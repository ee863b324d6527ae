// @auto
package graph.ui;

public class SnapCandidate {
    public SnapCandidate(graph.ui.LabelParameter a0, graph.geom.Point a1, graph.ui.SnapGuide a2) {}
    public SnapCandidate() {}
    public graph.ui.LabelParameter getParameter() { return null; }
}
