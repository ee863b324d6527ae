package graph.base;

/** Handles the selection of nodes. */
public interface NodeHandler extends SelectionHandler {
}
