// Stand-in for the diagrams plug-in (host, not rebuilt): extra behaviour of a diagram kind (adding elements…).
package com.intellij.diagram.extras;

import com.intellij.diagram.actions.DiagramAddElementAction;

public class DiagramExtras<T> {
  public DiagramAddElementAction getAddElementHandler() { return null; }
}
