// @auto
package y.layout;

public class LayoutGraph {
    public y.layout.NodeLayout getLayout(app.reflect.Node a0) { return null; }
}
