/*
 * Wraps a PyClass as a node of the Python diagram provider, with a tooltip showing the class's
 * qualified name in bold HTML.
 */
package com.intellij.python.uml.python;

import com.intellij.diagram.PsiDiagramNode;
import com.intellij.openapi.util.text.HtmlChunk;
import com.jetbrains.python.psi.PyClass;

public class PyDiagramNode extends PsiDiagramNode<PyClass> {

  public PyDiagramNode(final PyClass psiElement) {
    super(psiElement, PyDiagramProvider.getInstance());
  }

  @Override
  public String getTooltip() {
    return HtmlChunk.text(getElement().getQualifiedName()).bold().wrapWith(HtmlChunk.html()).toString();
  }
}
