// @auto
package graph.base;

public class EdgeHandler {
}
