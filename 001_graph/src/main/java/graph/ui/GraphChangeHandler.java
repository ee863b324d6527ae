// @auto
package graph.ui;

public class GraphChangeHandler {
}
