package graph.ui;

import app.reflect.EdgeCursor;

/**
 * Handles the edges of a node one by one while nothing is pending and marks
 * the node as visited once all of its edges are done.
 */
final class NodeEdgeStep implements TraversalStep
{
  private final EdgeCursor cursor;
  private final app.reflect.Node node;
  private final EdgeTraversal owner;

  NodeEdgeStep(EdgeTraversal owner, app.reflect.Node node) {
    this.owner = owner;
    this.node = node;
    this.cursor = node.outEdges();
  }

  /**
   * Returns true once every out-edge has been handled. It stops early while the owner has pending
   * work and resumes from the cursor on the next call.
   */
  public boolean advance() {
    boolean cancelled = NodeVisual.cancelFlag;
    while (cursor.ok() && owner.pending.isEmpty()) {
      app.reflect.Edge edge = cursor.edge();
      if (!edge.isSelfLoop()) {
        // Self loops are skipped, and an edge is processed only when its target has already been
        // visited.
        if (owner.visited.get(edge.target().index())) {
          owner.processEdge(edge);
        }
      }
      cursor.next();
      if (cancelled) break;
    }

    if (!cursor.ok()) {
      owner.visited.set(node.index());
    }

    return !cursor.ok();
  }
}
