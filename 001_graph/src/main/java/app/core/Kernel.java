// @auto
package app.core;

public class Kernel {
    public app.solver.Constraint createConstraint(java.lang.Object a0, app.core.EdgeData a1, app.core.NodeData a2, app.core.NodeData a3, java.lang.Object a4) { return null; }
    public app.reflect.ObjectList createConstraints(app.core.Relation a0, java.lang.Object a1, java.lang.Object a2, java.lang.Object a3) { return null; }
    public java.lang.Object defaultValue() { return null; }
}
