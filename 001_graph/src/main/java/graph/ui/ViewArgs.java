// @auto
package graph.ui;

public class ViewArgs {
}
