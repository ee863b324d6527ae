// Stand-in for the diagrams plug-in (host, not rebuilt): diagram nodes standing for a PSI element.
package com.intellij.diagram;

import com.intellij.psi.PsiElement;

import javax.swing.Icon;
import java.util.Objects;

public class PsiDiagramNode<T extends PsiElement> extends DiagramNodeBase<T> {
  private final T myElement;
  public PsiDiagramNode(T element, DiagramProvider<T> provider) { super(provider); myElement = element; }
  public T getElement() { return myElement; }
  @Override public T getIdentifyingElement() { return myElement; }
  @Override public Icon getIcon() { return myElement == null ? null : myElement.getIcon(0); }
  @Override public boolean equals(Object o) { return o instanceof PsiDiagramNode<?> n && n.getClass() == getClass() && Objects.equals(n.myElement, myElement); }
  @Override public int hashCode() { return Objects.hashCode(myElement); }
  @Override public String toString() { return String.valueOf(myElement); }
}
