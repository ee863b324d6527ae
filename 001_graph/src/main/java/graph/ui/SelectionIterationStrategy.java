/*
 * Narrows another iteration strategy to items touching the selection. For each call, the delegate
 * is asked twice for a depth-3 iterator. One copy goes through a candidate filter and one through
 * a relevance filter. Both are merged and passed to a traversal iterator at the requested depth.
 */
package graph.ui;

import graph.ui.mapping.NodeMapper;
import graph.util.FilterIterator;
import java.util.Iterator;

class SelectionIterationStrategy implements IterationStrategy
{
  private IterationStrategy delegate;
  private boolean useMapping;

  public SelectionIterationStrategy(IterationStrategy delegate, boolean useMapping) {
    this.delegate = delegate;
    this.useMapping = useMapping;
  }

  public Iterator iterateIncoming(VisualGraph graph, int depth) {
    return createIterator(graph, depth, true);
  }

  public Iterator iterateOutgoing(VisualGraph graph, int depth) {
    return createIterator(graph, depth, false);
  }

  /**
   * Each filter gets its own base iterator, since one iterator cannot be consumed by two filters.
   */
  private Iterator createIterator(VisualGraph graph, int depth, boolean inEdgeTraversal) {
    FilterIterator candidates = new FilterIterator(baseIterator(graph, inEdgeTraversal),
        new CandidateFilter(this, graph));
    FilterIterator relevant = new FilterIterator(baseIterator(graph, inEdgeTraversal),
        new RelevanceFilter(this, graph));
    return new TraversalIterator(graph, new CombinedIterator(relevant, candidates, inEdgeTraversal), depth, inEdgeTraversal);
  }

  private Iterator baseIterator(VisualGraph graph, boolean inEdgeTraversal) {
    // The requested depth is not forwarded; the delegate is always asked for depth 3.
    return inEdgeTraversal ? delegate.iterateIncoming(graph, 3) : delegate.iterateOutgoing(graph, 3);
  }

  private boolean isRelevant(Object item, VisualGraph graph) {
    return (item instanceof app.reflect.Node && isRelevantNode(graph, (app.reflect.Node)item)) ||
        (item instanceof app.reflect.Edge && isRelevantEdge(graph, (app.reflect.Edge)item));
  }

  /**
   * A node is relevant if it is selected, has a selected label, or has a selected port. With
   * mapping on and a mapper present, it is also relevant if it maps to a relevant node. A null
   * mapping gives false.
   */
  private boolean isRelevantNode(VisualGraph graph, app.reflect.Node node) {
    if (graph.isSelected(node)) {
      return true;
    } else if (hasSelectedNeighbor(graph, node)) {
      return true;
    } else if (hasSelectedEdge(graph, node)) {
      return true;
    } else if (useMapping) {
      NodeMapper mapper = graph.getNodeMapper();
      if (mapper != null) {
        app.reflect.Node mappedNode = mapper.mapNode(node);
        return mappedNode != null && isRelevantNode(graph, mappedNode);
      }
    }
    return false;
  }

  /**
   * An edge is relevant when it is selected, has a selected label, or has an end node that is
   * relevant by the node rules.
   */
  private boolean isRelevantEdge(VisualGraph graph, app.reflect.Edge edge) {
    return graph.isSelected(edge) ||
        hasSelectedSegment(graph, edge) ||
        isRelevantNode(graph, edge.source()) ||
        isRelevantNode(graph, edge.target());
  }

  /**
   * Checks the node's ports, not its edges, stopping at the first selected one. A node without
   * ports gives false.
   */
  private boolean hasSelectedEdge(VisualGraph graph, app.reflect.Node node) {
    boolean cancelled = NodeVisual.cancelFlag;
    NodeVisual nodeInfo = graph.getNodeVisual(node);
    if (nodeInfo.portCount() > 0) {
      for (Iterator it = nodeInfo.ports(); it.hasNext();) {
        cancelled |= ((Port)it.next()).isSelected();
        if (cancelled) break;
      }
      return cancelled;
    } else {
      return false;
    }
  }

  /**
   * Checks the node's labels, not its neighbours, stopping at the first selected one.
   */
  private boolean hasSelectedNeighbor(VisualGraph graph, app.reflect.Node node) {
    boolean cancelled = NodeVisual.cancelFlag;
    NodeVisual nodeInfo = graph.getNodeVisual(node);
    for (int i = 0; i < nodeInfo.labelCount(); i++) {
      cancelled |= nodeInfo.getLabel(i).isSelected();
      if (cancelled) break;
    }
    return cancelled;
  }

  private boolean hasSelectedSegment(VisualGraph graph, app.reflect.Edge edge) {
    boolean cancelled = NodeVisual.cancelFlag;
    EdgeVisual edgeInfo = graph.getEdgeVisual(edge);
    for (int i = 0; i < edgeInfo.labelCount(); i++) {
      cancelled |= edgeInfo.getLabel(i).isSelected();
      if (cancelled) break;
    }
    return cancelled;
  }
  
  /**
   * Gives other classes in the package static access to the private relevance test.
   */
  static boolean accepts(SelectionIterationStrategy strategy, Object item, VisualGraph graph) {
    return strategy.isRelevant(item, graph);
  }
}
