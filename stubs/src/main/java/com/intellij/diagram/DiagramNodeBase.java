// Stand-in for the diagrams plug-in (host, not rebuilt): the usual base of diagram nodes.
package com.intellij.diagram;

import com.intellij.openapi.util.UserDataHolderBase;

import javax.swing.Icon;

public abstract class DiagramNodeBase<T> extends UserDataHolderBase implements DiagramNode<T> {
  private final DiagramProvider<T> myProvider;
  protected DiagramNodeBase(DiagramProvider<T> provider) { myProvider = provider; }
  @Override public DiagramProvider<T> getProvider() { return myProvider; }
  @Override public String getTooltip() { return null; }
  @Override public Icon getIcon() { return null; }
}
