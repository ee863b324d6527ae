// @auto
package graph.ui;

public class RenderOrderBuilder {
}
