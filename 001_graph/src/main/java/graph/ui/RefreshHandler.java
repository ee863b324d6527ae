// @auto
package graph.ui;

public class RefreshHandler {
    public void refresh() {}
}
