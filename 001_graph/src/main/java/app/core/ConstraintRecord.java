// @auto
package app.core;

public class ConstraintRecord {
    public ConstraintRecord(app.solver.Constraint a0, java.lang.Object a1, app.core.Relation a2, java.lang.Object a3) {}
    public ConstraintRecord() {}
}
