// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.Node;

import java.awt.Rectangle;
import java.util.Map;

/** Computed bounds of the nodes. */
public record GraphLayout(Map<Node, Rectangle> bounds) {
}
