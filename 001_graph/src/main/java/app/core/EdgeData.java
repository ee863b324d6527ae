/*
 * Immutable carrier of an edge's weight, handed to Kernel.createConstraint as the edge data.
 */
package app.core;

/** What is known of an edge when constraints are made: its weight. */
public class EdgeData {

    private final double weight;

    public EdgeData(double weight) {
        this.weight = weight;
    }

    public double getWeight() {
        return weight;
    }
}
