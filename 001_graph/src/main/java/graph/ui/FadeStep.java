// @auto
package graph.ui;

public interface FadeStep {
}
