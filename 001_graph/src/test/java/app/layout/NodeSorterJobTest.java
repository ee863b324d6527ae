/*
 * Tests NodeSorter: ordering nodes by their position in a Graph, and filtering values by an
 * enabled flag then ordering them by a weight clamped to the range 0 to 1.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.reflect.Node;
import graph.ui.Graph;

/** G10: layout helpers: node order by position, weighted values. */
class NodeSorterJobTest {

    @Test
    void nodesAreOrderedByXThenY() {
        Graph g = new Graph();
        Node right = g.createNode(100, 0, null);
        Node lowLeft = g.createNode(0, 50, null);
        Node highLeft = g.createNode(0, 10, null);
        List nodes = new ArrayList(Arrays.asList(right, lowLeft, highLeft));
        new NodeSorter().sort(nodes, g);
        // Order is x first, then y: highLeft (0, 10) and lowLeft (0, 50) tie on x and are split by
        // y, and right at x 100 comes last.
        assertEquals(Arrays.asList(highLeft, lowLeft, right), nodes);
    }

    @Test
    void weightsAreClampedAndDisabledValuesDropped() {
        List result = new NodeSorter().enabledByWeight(Arrays.asList("a", "b", "c"), new boolean[] {true, false, true},
            new double[] {-0.5, 3, 1.7});
        // b is dropped as disabled; a's weight -0.5 clamps to 0 and c's 1.7 to 1, so c comes first
        // and the result runs from high to low weight.
        assertEquals(Arrays.asList("c", "a"), result);
        assertEquals(1.0, new WeightedValue("x", true, 1.7).weight);
        assertEquals(0.0, new WeightedValue("x", true, -0.5).weight);
    }
}
