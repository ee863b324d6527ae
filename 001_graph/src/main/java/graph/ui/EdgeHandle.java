// @auto
package graph.ui;

public class EdgeHandle {
    public y.geom.Location getLocation() { return null; }
}
