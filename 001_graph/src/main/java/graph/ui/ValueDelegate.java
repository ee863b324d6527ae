// @auto
package graph.ui;

public class ValueDelegate {
    public ValueDelegate(java.lang.Object a0) {}
    public ValueDelegate() {}
}
