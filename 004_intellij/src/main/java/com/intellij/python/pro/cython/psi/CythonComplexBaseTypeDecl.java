/*
 * Base type declaration that meets the typed-element contract but never supplies a type.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.impl.PyElementImpl;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.jetbrains.annotations.NotNull;

public class CythonComplexBaseTypeDecl extends PyElementImpl implements CythonBaseTypeDecl {
  public CythonComplexBaseTypeDecl(ASTNode astNode) {
    super(astNode);
  }

  @Override
  public PyType getType(@NotNull final TypeEvalContext context, @NotNull final TypeEvalContext.Key key) {
    // Returns null for every context and key, so no type is inferred from this node.
    return null;
  }
}
