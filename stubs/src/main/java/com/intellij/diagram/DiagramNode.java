// Stand-in for the diagrams plug-in (host, not rebuilt): nodes of a diagram.
package com.intellij.diagram;

import com.intellij.openapi.util.UserDataHolder;

import javax.swing.Icon;

public interface DiagramNode<T> extends UserDataHolder {
  T getIdentifyingElement();
  DiagramProvider<T> getProvider();
  String getTooltip();
  Icon getIcon();
}
