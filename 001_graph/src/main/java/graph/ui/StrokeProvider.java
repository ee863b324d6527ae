// @auto
package graph.ui;

public class StrokeProvider {
}
