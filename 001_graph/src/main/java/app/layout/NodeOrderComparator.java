package app.layout;

import java.util.Comparator;

import graph.ui.Graph;

/**
 * Orders nodes by two values that the graph provides for each node,
 * the first one taking precedence.
 */
class NodeOrderComparator implements Comparator {
	
	private final Graph graph;
	private final NodeSorter outer;

	NodeOrderComparator(NodeSorter outer, Graph graph){
		this.outer = outer;
		this.graph = graph;
	}

	/**
	 * Orders by center x, then by center y, and returns 0 only when both are equal. A NaN
	 * coordinate compares as equal to any value.
	 */
	public int compare(Object o1, Object o2) {		
		double d1 = graph.getCenterX((app.reflect.Node)o1);
		double d2 = graph.getCenterX((app.reflect.Node)o2);

		if (d1 > d2) {
			return 1;
		} else if (d1 < d2) {
			return -1;
		}

		d1 = graph.getCenterY((app.reflect.Node)o1);
		d2 = graph.getCenterY((app.reflect.Node)o2);

		if (d1 > d2) {
			return 1;
		} else if (d1 < d2) {
			return -1;
		} else {
			return 0;
		}
	}
}
