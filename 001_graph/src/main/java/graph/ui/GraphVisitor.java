// @auto
package graph.ui;

public interface GraphVisitor {
}
