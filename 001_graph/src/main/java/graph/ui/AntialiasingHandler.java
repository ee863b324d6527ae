// @auto
package graph.ui;

public interface AntialiasingHandler {
}
