// Stand-in for the diagrams plug-in (host, not rebuilt): the usual base of element managers.
package com.intellij.diagram;

import com.intellij.diagram.presentation.DiagramState;
import com.intellij.psi.PsiElement;
import com.intellij.ui.SimpleColoredText;

import javax.swing.Icon;

public abstract class AbstractDiagramElementManager<T> implements DiagramElementManager<T> {
  @Override public Object[] getNodeItems(T parent) { return new Object[0]; }
  @Override public SimpleColoredText getItemName(Object element, DiagramState presentation) { return null; }
  @Override public SimpleColoredText getItemType(Object element) { return null; }
  @Override public Icon getItemIcon(Object element, DiagramState presentation) { return element instanceof PsiElement p ? p.getIcon(0) : null; }
  @Override public String getNodeTooltip(T element) { return null; }
}
