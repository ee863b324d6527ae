/*
 * One-method hook that turns a node into another node, or into null.
 */
package graph.ui.mapping;

import app.reflect.Node;

/** Maps a node to a related node (for example a proxy to its original), or to null. */
public interface NodeMapper {

    Node mapNode(Node node);
}
