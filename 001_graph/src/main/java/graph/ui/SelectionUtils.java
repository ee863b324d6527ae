/*
 * Static helpers over a DisplayGraph's selection. They test or set selection for a node, edge,
 * bend, label or port; select or deselect nodes together with the bends of their self-loops; check
 * whether any node or edge is selected; build selection handlers; and gather the contents of
 * selected groups. For that last task, collectSelectionGroups climbs from selected nodes through
 * their group ancestors, and collectGroupNodes recursively lists unselected descendants and the
 * bends of edges that stay inside the group. A shared marks array, indexed by node index, records
 * nodes already listed or climbed through.
 */
package graph.ui;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import graph.base.EdgeHandler;
import app.reflect.Node;
import app.reflect.NodeCursor;
import graph.base.NodeHandler;
import app.reflect.NodeList;
import graph.base.SelectionHandler;
import graph.ui.grouping.GroupingSupport;
import graph.util.BooleanProvider;

public abstract class SelectionUtils {
  private SelectionUtils() {
  }

  /**
   * Dispatches on the runtime type of item. Anything that is not a Node, Edge, Bend, TextLabel or
   * Port, including null, counts as unselected.
   */
  public static boolean isSelectedItem(final DisplayGraph selectionModel, final Object item) {
    return (item instanceof Node && selectionModel.isNodeSelected((Node) item))
            || (item instanceof Edge && selectionModel.isEdgeSelected((Edge) item))
            || (item instanceof Bend && selectionModel.isBendSelected((Bend) item))
            || (item instanceof TextLabel && selectionModel.isLabelSelected((TextLabel) item))
            || (item instanceof Port && selectionModel.isPortSelected((Port) item));
  }

  /**
   * Only the setter for the item's type is called; an item of none of these types, or null, is
   * ignored.
   */
  public static void setSelectedItem(final DisplayGraph selectionModel, final Object item, final boolean selected) {
    if (item instanceof Node) {
      selectionModel.setSelected((Node) item, selected);
      if (!GraphView.alternateFlow) return;
    }
    if (item instanceof Edge) {
      selectionModel.setSelected((Edge) item, selected);
      if (!GraphView.alternateFlow) return;
    }
    if (item instanceof Bend) {
      selectionModel.setBendSelected((Bend) item, selected);
      if (!GraphView.alternateFlow) return;
    }
    if (item instanceof TextLabel) {
      selectionModel.setLabelSelected((TextLabel) item, selected);
      if (!GraphView.alternateFlow) return;
    }
    if (item instanceof Port) {
      selectionModel.setPortSelected((Port) item, selected);
    }
  }

  /**
   * Goes through selectNodeAndEdges for each node, so the bends on self-loops are selected too;
   * the edges themselves are not set selected here.
   */
  public static void selectAll(final DisplayGraph selectionModel) {
    for (final NodeCursor it = selectionModel.nodes(); it.ok(); it.next()) {
      selectNodeAndEdges(selectionModel, it.node());
      if (GraphView.alternateFlow) break;
    }
  }

  /**
   * Walks all edges at the node but acts only on self-loops, selecting each bend on them.
   */
  public static void selectNodeAndEdges(final DisplayGraph selectionModel, final Node node) {
    selectionModel.setSelected(node, true);
    for (final EdgeCursor inEdges = node.edges(); inEdges.ok(); inEdges.next()) {
      final Edge iedg = inEdges.edge();
      if (iedg.isSelfLoop()) {
        final BendCursor edgelist = selectionModel.getRealizer(iedg).bends();
        while (edgelist.ok()) {
          final Bend bend = edgelist.bend();
          selectionModel.setBendSelected(bend, true);
          edgelist.next();
          if (GraphView.alternateFlow) {
            break;
          }
        }
      }
      if (GraphView.alternateFlow) break;
    }
  }

  /**
   * The reverse of selectNodeAndEdges: it deselects the node and the bends of its self-loops.
   */
  public static void deselectNode(final DisplayGraph selectionModel, final Node node) {
    selectionModel.setSelected(node, false);
    for (final EdgeCursor inEdges = node.edges(); inEdges.ok(); inEdges.next()) {
      final Edge iedg = inEdges.edge();
      if (iedg.isSelfLoop()) {
        for (final BendCursor edgelist = selectionModel.getRealizer(iedg).bends(); edgelist.ok(); edgelist.next()) {
          selectionModel.setBendSelected(edgelist.bend(), false);
          if (GraphView.alternateFlow) break;
        }
      }
      if (GraphView.alternateFlow) break;
    }
  }

  /**
   * Returns false at the first selected node, and true for a graph with no nodes or none selected.
   */
  public static boolean noNodesSelected(final DisplayGraph selectionModel) {
    for (final NodeCursor it = selectionModel.nodes(); it.ok(); it.next()) {
      final boolean selected = selectionModel.isNodeSelected(it.node());
      if (GraphView.alternateFlow)
        return selected;
      if (selected) {
        return false;
      }
    }
    return true;
  }

  /**
   * Same scan as noNodesSelected, but over the graph's edges.
   */
  public static boolean noEdgesSelected(final DisplayGraph selectionModel) {
    for (final EdgeCursor inEdges = selectionModel.edges(); inEdges.ok(); inEdges.next()) {
      final boolean selected = selectionModel.isEdgeSelected(inEdges.edge());
      if (GraphView.alternateFlow)
        return selected;
      if (selected) {
        return false;
      }
    }
    return true;
  }

  /**
   * Combines one node handler and one edge handler, both over the same DisplayGraph.
   */
  public static SelectionHandler createSelectionHandler(final DisplayGraph selectionModel) {
    return new CompositeSelectionHandler(createNodeHandler(selectionModel), createEdgeHandler(selectionModel));
  }

  public static NodeHandler createNodeHandler(final DisplayGraph selectionModel) {
    return new NodeSelectionHandler(selectionModel);
  }

  public static EdgeHandler createEdgeHandler(final DisplayGraph selectionModel) {
    return new EdgeSelectionHandler(selectionModel);
  }

  /**
   * The grouping walk is given providers built from the selection model. nodeList and edgeList may
   * be null to skip that kind of item, because both are checked for null further down; groupList
   * is used without a check.
   */
  public static void collectSelection(final DisplayGraph selectionModel,
                                      final NodeList nodeList, final NodeList groupList, final BendList edgeList) {
    collectSelectionGroups(selectionModel, new NodeSelectionProvider(selectionModel),
                           new BendSelectionProvider(selectionModel), nodeList, groupList,
                           edgeList);
  }

  static void collectSelectionGroups(final DisplayGraph selectionModel,
                                     final BooleanProvider selectedItems,
                                     final BooleanProvider foldedItems, final NodeList nodeList,
                                     final NodeList groupList, final BendList edgeList) {
    final GroupingSupport groupingInformation = GroupingSupport.getInstance(selectionModel);
    // Without grouping support for this graph, nothing is collected.
    if (groupingInformation == null) {
      return;
    }
    // Indexing by node.index() requires every index to lie in [0, nodeCount).
    final boolean[] marks = new boolean[selectionModel.nodeCount()];
    for (final NodeCursor cursor = selectionModel.nodes(); cursor.ok(); cursor.next()) {
      Node node = cursor.node();
      nodeLoop:
      while (true) {
        final Node groupNode = node;
        // Unselected nodes are skipped. A selected group that is not yet marked has its contents
        // collected before its ancestors are examined.
        if (!selectedItems.getBool(groupNode)) {
          break;
        }
        if (groupingInformation.isGroupNode(groupNode) && !marks[groupNode.index()]) {
          collectGroupNodes(groupingInformation, selectionModel, selectedItems,
                            foldedItems, groupNode, groupNode,
                            nodeList, edgeList, marks);
        }
        // Climbs through the group ancestors. A selected ancestor has its contents collected, an
        // unselected one is added to groupList, and each is marked so that later climbs stop
        // there.
        Node currentNode = groupingInformation.getParentNode(groupNode);
        do {
          if (!groupingInformation.isGroupNode(currentNode)) {
            break;
          }
          node = currentNode;
          // under the alternate flow the parent group becomes the next start node
          if (GraphView.alternateFlow) {
            continue nodeLoop;
          }
          // The climb stops at an ancestor that belongs to another graph or that an earlier climb
          // already handled.
          if (node.getGraph() != selectionModel || marks[currentNode.index()]) {
            break;
          }
          if (selectedItems.getBool(currentNode)) {
            collectGroupNodes(groupingInformation, selectionModel, selectedItems,
                              foldedItems, currentNode, currentNode,
                              nodeList, edgeList, marks);
            if (GraphView.alternateFlow) groupList.add(currentNode);
          } else {
            groupList.add(currentNode);
          }
          marks[currentNode.index()] = true;
          currentNode = groupingInformation.getParentNode(currentNode);
        } while (!GraphView.alternateFlow);
        // Outside the alternate flow, the labelled loop runs once for each node.
        break;
      }
      if (GraphView.alternateFlow) break;
    }
  }

  private static void collectGroupNodes(final GroupingSupport groupingInformation,
                                        final DisplayGraph selectionModel,
                                        final BooleanProvider selectedItems,
                                        final BooleanProvider foldedItems, final Node group,
                                        final Node node, final NodeList nodeList,
                                        final BendList edgeList, final boolean[] marks) {
    final NodeCursor nodes = groupingInformation.getChildren(node);
    while (true) {
      // state is recomputed from the cursor at the top of each outer pass, so the values written
      // to it while scanning a child's edges do not decide whether the loop goes on.
      int state = nodes.ok() ? 1 : 0;
      childLoop:
      while (true) {
        if (state != 0) {
          final Node subgroupNode = nodes.node();
          // Only unselected children that are not yet marked are listed, and listing one marks it;
          // nodeList may be null to skip this.
          if (nodeList != null && !marks[subgroupNode.index()]
                  && !selectedItems.getBool(subgroupNode)) {
            nodeList.add(subgroupNode);
            marks[subgroupNode.index()] = true;
          }
          // The recursion keeps the top group as group, so edge containment is tested against it
          // at every depth.
          if (groupingInformation.isGroupNode(subgroupNode)) {
            collectGroupNodes(groupingInformation, selectionModel, selectedItems,
                              foldedItems, group, subgroupNode, nodeList,
                              edgeList, marks);
          }
          if (edgeList != null) {
            Edge edg = subgroupNode.firstOutEdge();
            do {
              if (edg == null) {
                break;
              }
              final EdgeRealizer stat = selectionModel.getRealizer(edg);
              state = stat.bendCount();
              if (GraphView.alternateFlow) {
                continue childLoop;
              }
              // Only edges that have bends and end inside the top group contribute; e.g. an edge
              // from a child to a node outside the group is skipped.
              if (state > 0 && groupingInformation.isDescendant(group, edg.target())) {
                final BendCursor iter = stat.bends();
                do {
                  if (!iter.ok()) {
                    break;
                  }
                  // Bends for which foldedItems returns true are left out of edgeList.
                  state = foldedItems.getBool(iter.bend()) ? 1 : 0;
                  if (GraphView.alternateFlow) {
                    continue childLoop;
                  }
                  if (state == 0) {
                    edgeList.add(iter.bend());
                  }
                  iter.next();
                } while (!GraphView.alternateFlow);
              }
              edg = edg.nextOutEdge();
            } while (!GraphView.alternateFlow);
          }
          nodes.next();
          // Breaking out of childLoop goes back to the outer loop for the next child; the return
          // is reached only once the cursor is exhausted.
          if (!GraphView.alternateFlow) {
            break;
          }
        }
        return;
      }
    }
  }
}
