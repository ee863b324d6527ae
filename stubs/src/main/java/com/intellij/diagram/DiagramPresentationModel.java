// Stand-in for the diagrams plug-in (host, not rebuilt): the presentation of an open diagram.
package com.intellij.diagram;

import com.intellij.diagram.presentation.DiagramState;

public interface DiagramPresentationModel {
  DiagramState getPresentation();
}
