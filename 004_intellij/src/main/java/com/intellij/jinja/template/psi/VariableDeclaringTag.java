package com.intellij.jinja.template.psi;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.types.PyType;

/**
 * A tag that declares template variables, to code inside it (insideTag) or after it.
 */
public interface VariableDeclaringTag extends PsiElement {
  /** Hands each declared variable to the processor; false when the processor stopped. */
  boolean processVariableDeclarations(VariableDeclarationProcessor processor, boolean insideTag);

  /** The type of the declared variable, or null when it can't be told. */
  PyType computeVariableType();
}
