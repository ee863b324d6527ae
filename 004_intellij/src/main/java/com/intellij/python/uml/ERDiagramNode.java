/*
 * Diagram node for a Python class that shows the model-class icon and a bold, HTML-escaped
 * qualified name as its tooltip.
 */
package com.intellij.python.uml;

import com.intellij.diagram.DiagramProvider;
import com.intellij.diagram.PsiDiagramNode;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.util.text.HtmlChunk;
import com.jetbrains.python.psi.PyClass;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ERDiagramNode extends PsiDiagramNode<PyClass> {

  public ERDiagramNode(@NotNull PyClass psiElement, @NotNull DiagramProvider<PyClass> provider) {
    super(psiElement, provider);
  }

  @Override
  public String getTooltip() {
    final String qualifiedName = getElement().getQualifiedName();
    // The tooltip assumes every drawn class has a qualified name; with assertions enabled, a class
    // without one fails here.
    assert qualifiedName != null;
    return HtmlChunk.text(qualifiedName).bold().wrapWith(HtmlChunk.html()).toString();
  }

  @Nullable
  @Override
  public Icon getIcon() {
    return AllIcons.Nodes.ModelClass;
  }
}
