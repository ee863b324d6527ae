// @auto
package graph.ui;

public class GraphRenderer {
}
