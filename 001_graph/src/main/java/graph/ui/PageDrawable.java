// @auto
package graph.ui;

public interface PageDrawable {
}
