/*
 * A single-method callback taking a BasicGraph; it returns nothing.
 */
package graph.ui;

import app.reflect.BasicGraph;

/** Visits graphs. */
interface GraphVisitor {

    void visit(BasicGraph graph);
}
