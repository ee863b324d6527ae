// @auto
package graph.ui;

public interface IterationStrategy {
    boolean iterateIncoming(graph.ui.VisualGraph a0, int a1);
    java.lang.Object iterateOutgoing(graph.ui.VisualGraph a0, int a1);
}
