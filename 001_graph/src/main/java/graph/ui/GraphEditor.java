/*
 * Joins the graph building and graph clearing contracts into one package-private type.
 */
package graph.ui;

import graph.util.GraphBuilder;
import graph.util.GraphClearer;

interface GraphEditor extends GraphBuilder, GraphClearer
{
}
