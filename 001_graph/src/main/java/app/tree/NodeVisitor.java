/*
 * Every default does nothing except visit(Node), which forwards to visitNode, so an implementation
 * may override either name to handle nodes.
 */
package app.tree;

import app.reflect.BasicGraph;
import app.reflect.Node;

/**
 * Visits the graphs of a nested graph, or nodes. Implementations override the forms they need;
 * the others do nothing.
 */
public interface NodeVisitor {

    /** Visits a graph. */
    default void visit(BasicGraph graph) {
    }

    /** Visits a node. */
    default void visit(Node node) {
        visitNode(node);
    }

    /** Visits a node (by its other name). */
    default void visitNode(Node node) {
    }
}
