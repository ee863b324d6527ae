// @auto
package graph.ui;

public class PU {
}
