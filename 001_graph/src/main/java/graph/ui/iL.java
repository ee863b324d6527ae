// @auto
package graph.ui;

public class iL {
}
