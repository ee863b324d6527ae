// Stand-in for the diagrams plug-in (host, not rebuilt): line types of edges.
package com.intellij.diagram.presentation;

public enum DiagramLineType { SOLID, DASHED, DOTTED, DASHED_DOTTED }
