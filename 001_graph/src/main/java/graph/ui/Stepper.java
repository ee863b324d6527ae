// @auto
package graph.ui;

public interface Stepper {
}
