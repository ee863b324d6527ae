// @auto
package graph.ui;

public class DefaultBendHandler {
}
