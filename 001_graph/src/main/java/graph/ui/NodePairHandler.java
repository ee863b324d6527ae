/*
 * Passes each neighbouring pair from the sweep straight to addSnapLines, with min and max as the
 * two weights.
 */
package graph.ui;

import app.reflect.Node;

/** A sweep that hands each pair of neighbouring nodes to addSnapLines. */
abstract class NodePairHandler extends SweepLayout {

    /**
     * The orientation flag and both bounds go on unchanged, so subclasses see exactly what the
     * sweep reported.
     */
    protected void connect(Node source, Node target, boolean horizontalOrientation, double min, double max) {
        addSnapLines(source, target, horizontalOrientation, min, max);
    }

    protected abstract void addSnapLines(Node source, Node target, boolean vertical, double sourceWeight, double targetWeight);
}
