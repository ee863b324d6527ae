/*
 * Incremental task that walks a node's edges from last to first and hands each edge that is not a
 * self-loop, and whose target is not yet marked visited, to the owner's processEdge. A step stops
 * early while the owner has pending updates and returns true once the cursor is exhausted.
 */
package graph.ui;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node;

final class EdgeIterator implements IncrementalTask {
  private final EdgeCursor edges;
  private final EdgeTraversal owner;

  EdgeIterator(EdgeTraversal owner, final Node node) {
    this.owner = owner;
    edges = node.edges();
    edges.toLast();
  }

  public boolean step() {
    boolean check;
    while (true) {
      if (edges.ok()) {
        check = owner.pendingUpdates.isEmpty();
        if (GraphView.alternateFlow) {
          break;
        }
        if (check) {
          final Edge edge = edges.edge();
          if (!edge.isSelfLoop()
                  && !owner.visited.get(edge.target()
                          .index())) {
            owner.processEdge(edge);
          }
          edges.prev();
          if (!GraphView.alternateFlow) {
            continue;
          }
        }
      }
      check = edges.ok();
      break;
    }
    return !check;
  }
}
