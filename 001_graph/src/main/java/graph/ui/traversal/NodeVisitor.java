// @auto
package graph.ui.traversal;

public interface NodeVisitor {
}
