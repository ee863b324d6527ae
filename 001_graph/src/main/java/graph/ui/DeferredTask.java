// @auto
package graph.ui;

public class DeferredTask {
}
