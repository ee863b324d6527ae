// Stand-in for the diagrams plug-in (host, not rebuilt): the presentation state of an open diagram.
package com.intellij.diagram.presentation;

public interface DiagramState {
}
