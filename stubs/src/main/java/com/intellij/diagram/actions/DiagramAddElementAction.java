// Stand-in for the diagrams plug-in (host, not rebuilt): the action that adds an element to a diagram.
package com.intellij.diagram.actions;

public abstract class DiagramAddElementAction {
}
