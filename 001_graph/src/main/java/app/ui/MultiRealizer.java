// @auto
package app.ui;

public class MultiRealizer {
    public java.lang.Object addRealizer(graph.ui.EdgeRealizer a0) { return null; }
    public java.lang.Object getCurrentRealizer() { return null; }
    public graph.ui.EdgeRealizer getRealizerAt(int a0) { return null; }
    public boolean isSelected() { return false; }
    public java.lang.Object setCurrentRealizer(graph.ui.EdgeRealizer a0) { return null; }
    public java.lang.Object setCurrentRealizer(java.lang.Object a0) { return null; }
    public void setSelected(boolean a0) {}
}
