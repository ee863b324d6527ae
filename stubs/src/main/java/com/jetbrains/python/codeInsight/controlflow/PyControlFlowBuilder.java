// Stand-in for the Python plug-in (host, not rebuilt): builds the control flow of a scope (one instruction per Python element, in the order of the text).
package com.jetbrains.python.codeInsight.controlflow;

import com.intellij.codeInsight.controlflow.ControlFlow;
import com.intellij.codeInsight.controlflow.ControlFlowBuilder;
import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.PyElement;
import com.jetbrains.python.psi.PyRecursiveElementVisitor;
import org.jetbrains.annotations.NotNull;

public class PyControlFlowBuilder extends PyRecursiveElementVisitor {
  private ControlFlowBuilder myBuilder = new ControlFlowBuilder();

  public @NotNull ControlFlowBuilder getBuilder() { return myBuilder; }

  public @NotNull ControlFlow buildControlFlow(@NotNull ScopeOwner owner) {
    myBuilder = new ControlFlowBuilder();
    myBuilder.startNode(owner);
    for (PsiElement c = owner.getFirstChild(); c != null; c = c.getNextSibling()) c.accept(this);
    return myBuilder.build();
  }

  @Override public void visitPyElement(@NotNull PyElement node) {
    myBuilder.startNode(node);
    if (!(node instanceof ScopeOwner)) super.visitPyElement(node);
  }
}
