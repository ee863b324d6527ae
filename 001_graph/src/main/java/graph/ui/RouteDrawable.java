// @auto
package graph.ui;

public class RouteDrawable {
    public RouteDrawable(graph.ui.EdgeRouter2 a0) {}
    public RouteDrawable() {}
}
