// @auto
package graph.ui;

public class N6 {
}
