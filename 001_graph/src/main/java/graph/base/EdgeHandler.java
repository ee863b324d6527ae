package graph.base;

/** Handles the selection of edges. */
public interface EdgeHandler extends SelectionHandler {
}
