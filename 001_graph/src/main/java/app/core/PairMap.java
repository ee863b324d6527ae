// @auto
package app.core;

public class PairMap {
    public app.reflect.Edge edgeFor(app.core.Relation a0) { return null; }
    public java.lang.Object edgeValue(app.reflect.Edge a0) { return null; }
    public app.core.EdgeData getEdgeData(app.reflect.Edge a0) { return null; }
    public app.core.NodeData getNodeData(java.lang.Object a0) { return null; }
    public java.lang.Object nodeValue(java.lang.Object a0) { return null; }
}
