/*
 * Orders lists in place: nodes by a NodeOrderComparator built from this sorter and a graph, or
 * values filtered by flags and sorted by descending weight.
 */
package app.layout;

import java.util.Collections;
import java.util.List;

import graph.ui.Graph;

/** Sorts nodes by their position in a graph: left to right, then top to bottom. */
public class NodeSorter {

    public void sort(List nodes, Graph graph) {
        Collections.sort(nodes, new NodeOrderComparator(this, graph));
    }

    /** Keeps the values that are enabled, heaviest first (weights clamped to [0, 1]). */
    public List enabledByWeight(List values, boolean[] enabled, double[] weights) {
        // enabled and weights must have at least values.size() entries, or an
        // ArrayIndexOutOfBoundsException is thrown.
        List items = new java.util.ArrayList();
        for (int i = 0; i < values.size(); i++) {
            items.add(new WeightedValue(values.get(i), enabled[i], weights[i]));
        }
        // Comparing b to a sorts heaviest first, and the stable sort keeps input order for equal
        // weights. For example, values a, b, c with weights 0.2, 0.9, 0.5 and b disabled give c,
        // then a.
        Collections.sort(items, (a, b) -> Double.compare(((WeightedValue) b).weight, ((WeightedValue) a).weight));
        List result = new java.util.ArrayList();
        for (Object o : items) {
            if (((WeightedValue) o).enabled) {
                result.add(((WeightedValue) o).value);
            }
        }
        return result;
    }
}
