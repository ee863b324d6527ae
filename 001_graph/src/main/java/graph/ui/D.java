// @auto
package graph.ui;

public class D {
}
