// @auto
package graph.ui;

public class DefaultModelRenderer {
}
