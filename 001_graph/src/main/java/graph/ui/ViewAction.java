// @auto
package graph.ui;

public class ViewAction {
}
