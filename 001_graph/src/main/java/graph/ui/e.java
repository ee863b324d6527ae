// @auto
package graph.ui;

public class e {
}
