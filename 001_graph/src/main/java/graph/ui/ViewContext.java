// @auto
package graph.ui;

public class ViewContext {
}
