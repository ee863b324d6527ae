// @auto
package graph.ui;

public interface Paintable {
}
