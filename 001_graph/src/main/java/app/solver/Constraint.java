// @auto
package app.solver;

public class Constraint {
}
