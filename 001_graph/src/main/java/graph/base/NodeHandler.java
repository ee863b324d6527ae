// @auto
package graph.base;

public class NodeHandler {
}
