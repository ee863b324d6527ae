// @auto
package graph.ui;

public class K {
}
