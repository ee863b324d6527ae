package graph.ui;

import java.util.BitSet;

/** A node visitor that marks the indexes of the nodes it has visited. */
abstract class NodeVisitor implements app.tree.NodeVisitor {

    final BitSet current = new BitSet();

    /** A step that marks and visits one node. */
    VisitStep stepFor(app.reflect.Node node) {
        return new SelectionBoundsUpdater(this, node);
    }
}
