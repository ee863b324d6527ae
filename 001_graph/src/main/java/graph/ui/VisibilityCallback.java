// @auto
package graph.ui;

public interface VisibilityCallback {
}
