/*
 * Incremental task that walks the root's descendants in hierarchy order and creates a
 * NodePaintTask for each one. The nodes gathered since the last group node are batched into a
 * GroupPaintTask. Each new painter is appended to owner.painters and is removed again if its first
 * step finishes, so only unfinished painters stay queued. A step pauses while the owner has
 * pending updates. It reports done only when the iterator is exhausted and the group painter made
 * in this step is not still busy.
 */
package graph.ui;

import app.reflect.Node;

import java.util.ArrayList;
import java.util.Iterator;

final class GroupingIterator implements IncrementalTask {
  private final Iterator iterator;
  private ArrayList pending;
  private final GraphPaintJob owner;

  GroupingIterator(GraphPaintJob owner) {
    this.owner = owner;
    this.iterator = this.owner.hierarchy.orderedIterator(this.owner.hierarchy
            .getDescendants(this.owner.rootNode));
    pending = new ArrayList();
  }

  public boolean step() {
    boolean groupBusy = false;
    boolean check;
    while (true) {
      if (this.iterator.hasNext()) {
        check = owner.pendingUpdates.isEmpty();
        if (GraphView.alternateFlow) {
          break;
        }
        if (check) {
          final Node nextNode = (Node) this.iterator.next();
          final NodePaintTask nodePainter = new NodePaintTask(owner, nextNode);
          final int nodePainterIndex = owner.painters.size();
          owner.painters.add(nodePainter);
          // A group node closes the current batch: the nodes collected so far go to a group
          // painter, and the group node then starts a new batch.
          if (owner.hierarchy.isGroupNode(nextNode) && !pending.isEmpty()) {
            final GroupPaintTask groupPainter = new GroupPaintTask(owner, pending);
            final int groupPainterIndex = owner.painters.size();
            owner.painters.add(groupPainter);
            groupBusy = true;
            if (groupPainter.step()) {
              owner.painters.remove(groupPainterIndex);
              groupBusy = false;
            }
            pending = new ArrayList();
          }
          pending.add(nextNode);
          // While a group painter is busy, the node painter is not stepped and stays queued.
          if (groupBusy || !nodePainter.step()) {
            continue;
          }
          owner.painters.remove(nodePainterIndex);
          if (!GraphView.alternateFlow) {
            continue;
          }
        }
      }
      check = this.iterator.hasNext();
      break;
    }
    // After the last node, the remaining batch gets a group painter of its own.
    if (!check && !pending.isEmpty()) {
      final GroupPaintTask groupPainter = new GroupPaintTask(owner, pending);
      final int groupPainterIndex = owner.painters.size();
      owner.painters.add(groupPainter);
      groupBusy = true;
      if (groupPainter.step()) {
        owner.painters.remove(groupPainterIndex);
        groupBusy = false;
      }
      pending = new ArrayList();
    }
    return !this.iterator.hasNext() && !groupBusy;
  }
}
