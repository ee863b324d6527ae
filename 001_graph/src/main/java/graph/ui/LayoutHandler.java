// @auto
package graph.ui;

public class LayoutHandler {
}
