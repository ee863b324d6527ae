// @auto
package graph.ui;

public class HintSet {
}
