// @auto
package graph.ui;

public class DefaultPathCalculator {
}
