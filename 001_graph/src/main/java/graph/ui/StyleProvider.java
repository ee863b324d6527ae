// @auto
package graph.ui;

public class StyleProvider {
}
