// @auto
package graph.ui;

public interface TraversalStep {
}
