// @auto
package graph.ui;

public interface VisitStep {
}
