package graph.base;

/** Handles the selection of graph items. */
public interface SelectionHandler {
}
