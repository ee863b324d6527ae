/*
 * Records group membership for the nodes of one graph in two structures: a child-to-parent map and
 * a list of group nodes. The constructor stores the instance in the graph's data under its class
 * key, which is how getInstance finds it later. Child lookups scan every node of the graph, so
 * getChildren costs one pass over the graph, and getDescendants repeats that pass for every node
 * it reaches.
 */
package graph.ui.grouping;

import app.reflect.Node;
import app.reflect.NodeCursor;
import graph.ui.DisplayGraph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The grouping of the nodes of one graph: which node is the parent (group node) of which. It is
 * kept in the graph's data, so getInstance finds it.
 */
public class GroupingSupport {

    private static final Object KEY = GroupingSupport.class;

    private final DisplayGraph graph;
    /**
     * Maps each child to its parent; top-level nodes have no entry, so a lookup for them yields
     * null.
     */
    private final Map parents = new HashMap();
    /**
     * Group nodes in insertion order, without duplicates; contains and remove each scan the list.
     */
    private final List groups = new ArrayList();

    public GroupingSupport(DisplayGraph graph) {
        this.graph = graph;
        graph.putData(KEY, this);
    }

    /** The grouping of the graph, or null if it has none. */
    public static GroupingSupport getInstance(DisplayGraph graph) {
        Object o = graph.getData(KEY);
        return o instanceof GroupingSupport ? (GroupingSupport) o : null;
    }

    public void setGroupNode(Node node, boolean group) {
        // The contains check keeps a node from being listed twice.
        if (group && !groups.contains(node)) {
            groups.add(node);
        } else if (!group) {
            // Clearing the flag leaves the children's parent entries as they are.
            groups.remove(node);
        }
    }

    /** Puts the child into the group (null: at the top). */
    public void setParentNode(Node child, Node group) {
        if (group == null) {
            parents.remove(child);
        } else {
            // Naming a parent also flags that parent as a group.
            setGroupNode(group, true);
            parents.put(child, group);
        }
    }

    public boolean isGroupNode(Node node) {
        // A null node is never a group.
        return node != null && groups.contains(node);
    }

    public Node getParentNode(Node node) {
        return (Node) parents.get(node);
    }

    public NodeCursor getChildren(Node group) {
        List list = new ArrayList();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            // Compares by identity; with group null, this collects the top-level nodes in graph
            // order.
            if (parents.get(nc.node()) == group) {
                list.add(nc.node());
            }
        }
        return new NodeCursor(list);
    }

    /** Whether node lies (at any depth) inside group. */
    public boolean isDescendant(Node group, Node node) {
        // Climbs the parent chain from node upward; node itself does not count, so isDescendant(g,
        // g) is false for a top-level g.
        for (Node p = getParentNode(node); p != null; p = getParentNode(p)) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }

    /** All nodes inside the group (null: all nodes of the graph), top-down. */
    public Collection getDescendants(Object root) {
        List result = new ArrayList();
        // With root null, the walk starts at the top-level nodes; the result is depth-first, with
        // each node followed by its own descendants.
        collect((Node) root, result);
        return result;
    }

    private void collect(Node group, List result) {
        for (NodeCursor nc = getChildren(group); nc.ok(); nc.next()) {
            result.add(nc.node());
            collect(nc.node(), result);
        }
    }

    /** The nodes in paint order: members before their groups' later siblings, groups after members. */
    public Iterator orderedIterator(Object nodes) {
        // Copies the input so the caller's collection stays unchanged; every element must be a
        // Node.
        List list = new ArrayList((Collection) nodes);
        List ordered = new ArrayList();
        // Walks the input from last to first and inserts each node just before the first placed
        // node that contains it, or else at the end. Example: [G, A] with A inside G gives [A, G],
        // and unrelated [X, Y] gives [Y, X].
        for (int i = list.size() - 1; i >= 0; i--) {
            Node n = (Node) list.get(i);
            int pos = ordered.size();
            for (int j = 0; j < ordered.size(); j++) {
                if (isDescendant((Node) ordered.get(j), n)) {
                    pos = j;
                    break;
                }
            }
            ordered.add(pos, n);
        }
        return ordered.iterator();
    }
}
