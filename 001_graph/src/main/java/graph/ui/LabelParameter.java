// @auto
package graph.ui;

public class LabelParameter {
    public int getIndex() { return 0; }
    public java.lang.Object getRatio() { return null; }
    public graph.geom.Segment getSegment() { return null; }
    public boolean getSide() { return false; }
}
