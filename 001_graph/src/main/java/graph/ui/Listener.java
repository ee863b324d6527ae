// @auto
package graph.ui;

public interface Listener {
}
