/*
 * Gathers items, constraint nodes and segment edges for an Owner, then writes them back through
 * the owner's shared state. assignSlots gives every node reached from an item's variables that
 * item's position in owner.slotMap. flushPending empties owner.graph and puts back only the
 * collected nodes and edges.
 */
package app.model;

import app.core.Variable;
import app.reflect.Cursor;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.EdgeList;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.NodeList;
import app.reflect.ObjectList;

class RecordSet
{
    private ObjectList items;	// The Items in this RecordSet.
    private NodeList constraints;
    private EdgeList segments;

    private final Owner owner;

    public RecordSet(final Owner owner) {
    	this.owner = owner;
		constraints = new NodeList();
		segments = new EdgeList();
		items = new ObjectList();
    }

	/**
		Adds the specified node to the constraint list.
	*/
	public void addConstraint(Node constraint) {
		constraints.add(constraint);
	}

	public void addSegment(Edge segment) {
		segments.add(segment);
	}
	
    public void addItem(Item item) {
		items.add(item);
    }

    public String toString() {
    	return stringVector(toItemArray()).toString();
    }

	/**
	 * Each item becomes one line ending in a newline, so an empty set gives an empty string.
	 */
	private static StringBuffer stringVector(Item[] items) {
		StringBuffer ret = new StringBuffer();
		for (int i=0; i<items.length; i++) {
	        ret.append(items[i].toString()+"\n");
		}
		return ret;
	}
	
	public Item[] toItemArray() {
		Item[] ret = new Item[items.size()];
		int index = 0;
		Cursor cursor = items.cursor();
		while (cursor.ok()) {
			ret[index++] = ((Item)cursor.current());
			cursor.next();
		}
		return ret;
	}
	
    /**
     * The index grows once per item, not per variable, so all of an item's variables share one
     * slot. For example, item A with two variables and item B with one give A's two nodes slot 0
     * and B's node slot 1.
     */
    public void assignSlots() {
    	int index = 0;
    	Variable sv;
    	Cursor itemsCursor = items.cursor();
    	while (itemsCursor.ok()) {
    		Item item = (Item)itemsCursor.current();
    		Cursor cursor = item.getVariables().cursor();
    		while (cursor.ok()) {
    			sv = (Variable)cursor.current();
    			Node node = (Node)owner.nodeByVariable.get(sv);
    			owner.slotMap.setInt(node, index);
    			cursor.next();
    		}
    		index++;
    		itemsCursor.next();
    	}
    }
	
    public void flushPending() {
		// Remove every node of the graph, then restore the collected
		// constraint nodes and segment edges.
		NodeCursor nodeCursor = owner.graph.nodeCursor();
		while (nodeCursor.ok()) {
			owner.graph.removeNode(nodeCursor.node());
			nodeCursor.next();
		}
		
		nodeCursor = constraints.nodes();
		while (nodeCursor.ok()) {
			owner.graph.restoreNode(nodeCursor.node());
			nodeCursor.next();
		}

		// Edges are restored only after the nodes, so the endpoints restored above are already
		// back in the graph.
		EdgeCursor edgeCursor = segments.edges();
		while (edgeCursor.ok()) {
			owner.graph.restoreEdge(edgeCursor.edge());
			edgeCursor.next();
		}
    }

}
