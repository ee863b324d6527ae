// @auto
package graph.ui;

public class z4 {
}
