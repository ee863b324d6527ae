// Stand-in for the diagrams plug-in (host, not rebuilt): adds an element chosen by name.
package com.intellij.diagram.actions;

public class DiagramDefaultAddElementAction extends DiagramAddElementAction {
}
