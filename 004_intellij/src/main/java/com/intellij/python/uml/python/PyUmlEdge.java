/*
 * Draws an edge between two Python class nodes; the relationship info sets its name, line style
 * and arrows, and DiagramEdgeBase supplies all of its behavior.
 */
package com.intellij.python.uml.python;

import com.intellij.diagram.DiagramEdgeBase;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.DiagramRelationshipInfo;
import com.jetbrains.python.psi.PyClass;

import org.jetbrains.annotations.NotNull;

public class PyUmlEdge extends DiagramEdgeBase<PyClass> {
  public PyUmlEdge(DiagramNode<PyClass> from,
                   DiagramNode<PyClass> to,
                   @NotNull DiagramRelationshipInfo relationship) {
    super(from, to, relationship);
  }
}
