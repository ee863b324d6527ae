// @auto
package graph.ui;

public class NodePairHandler {
}
