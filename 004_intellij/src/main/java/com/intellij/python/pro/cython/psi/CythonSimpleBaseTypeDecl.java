/*
 * Gives the type of a simple Cython base type declaration: a name reference is typed through the
 * evaluation context, and otherwise a builtin type is built from the identifier tokens and a
 * trailing star.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.python.pro.cython.types.CythonBuiltinType;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.psi.PyReferenceExpression;
import com.jetbrains.python.psi.impl.PyElementImpl;
import com.jetbrains.python.psi.types.PyClassType;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonSimpleBaseTypeDecl extends PyElementImpl implements CythonBaseTypeDecl {
  public CythonSimpleBaseTypeDecl(ASTNode node) {
    super(node);
  }


  @Override
  public @Nullable PyType getType(@NotNull TypeEvalContext context, @NotNull TypeEvalContext.Key key) {
    PyReferenceExpression ref = findChildByClass(PyReferenceExpression.class);
    if (ref != null) {
      PyType type = context.getType(ref);
      // A reference whose type is the class named object gives null instead of that class type.
      return type instanceof PyClassType && "object".equals(type.getName()) ? null : type;
    }
    // Without a reference, identifier texts are collected in child order; for example unsigned
    // long followed by a star becomes the tokens unsigned, long, *.
    List<String> tokens = new ArrayList<>();
    for (PsiElement token : findChildrenByType(PyTokenTypes.IDENTIFIER)) {
      tokens.add(token.getText());
    }
    if (findChildByType(PyTokenTypes.MULT) != null) {
      tokens.add("*");
    }
    return new CythonBuiltinType(tokens);
  }
}
