// @auto
package graph.ui;

public class DefaultIteratorFactory {
}
