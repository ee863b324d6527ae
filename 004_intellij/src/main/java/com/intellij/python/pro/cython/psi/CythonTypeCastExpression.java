/*
 * Models a Cython type cast expression as a Python expression that reports no type; getType
 * returns null for any context, so casts add nothing to type inference.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.impl.PyElementImpl;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import org.jetbrains.annotations.NotNull;

public class CythonTypeCastExpression extends PyElementImpl implements PyExpression {
  public CythonTypeCastExpression(ASTNode node) {
    super(node);
  }

  @Override
  public PyType getType(@NotNull TypeEvalContext context, @NotNull TypeEvalContext.Key key) {
    return null;
  }
}
