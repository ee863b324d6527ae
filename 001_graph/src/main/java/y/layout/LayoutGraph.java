/*
 * Gives access to the layout box of each node.
 */
package y.layout;

import app.reflect.Node;

/** A graph whose nodes have layout boxes. */
public interface LayoutGraph {

    NodeLayout getLayout(Node node);
}
