// @auto
package app.reflect;

public class NodeMap {
    public void setInt(app.reflect.Node a0, int a1) {}
}
