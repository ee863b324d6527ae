// @auto
package graph.base;

public class SelectionHandler {
}
