// Stand-in for the diagrams plug-in (host, not rebuilt): what a diagram kind knows of its elements: which are nodes, their items, titles and icons.
package com.intellij.diagram;

import com.intellij.diagram.presentation.DiagramState;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.ui.SimpleColoredText;

import javax.swing.Icon;

public interface DiagramElementManager<T> {
  T findInDataContext(DataContext context);
  boolean isAcceptableAsNode(Object element);
  Object[] getNodeItems(T parent);
  String getElementTitle(T element);
  SimpleColoredText getItemName(Object element, DiagramState presentation);
  SimpleColoredText getItemType(Object element);
  Icon getItemIcon(Object element, DiagramState presentation);
  String getNodeTooltip(T element);
}
