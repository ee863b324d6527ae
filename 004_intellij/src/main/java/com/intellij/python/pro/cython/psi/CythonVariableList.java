/*
 * Represents one Cython declaration statement listing variables that share a base type. Its named
 * elements and its variable list are both the VARIABLE-typed children. Its type is the type of its
 * first base type declaration child, evaluated through the context, and each variable reads that
 * type back when it computes its own type.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiNamedElement;
import com.intellij.python.pro.cython.psi.elementTypes.CythonElementTypes;
import com.jetbrains.python.psi.PyNamedElementContainer;
import com.jetbrains.python.psi.PyStatement;
import com.jetbrains.python.psi.PyTypedElement;
import com.jetbrains.python.psi.impl.PyElementImpl;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CythonVariableList extends PyElementImpl implements PyStatement, PyNamedElementContainer, PyTypedElement {

  public CythonVariableList(ASTNode astNode) {
    super(astNode);
  }

  @Override
  public @NotNull List<PsiNamedElement> getNamedElements() {
    return findChildrenByType(CythonElementTypes.VARIABLE);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof CythonElementVisitor) {
      ((CythonElementVisitor)visitor).visitCythonVariableList(this);
    }
    else {
      super.accept(visitor);
    }
  }

  @Override
  public PyType getType(@NotNull TypeEvalContext context, @NotNull TypeEvalContext.Key key) {
    CythonBaseTypeDecl baseTypeDecl = findChildByClass(CythonBaseTypeDecl.class);
    // With no base type declaration child, the list has no type, and neither does any of its
    // variables.
    return baseTypeDecl != null ? context.getType(baseTypeDecl) : null;
  }

  public List<CythonVariable> getVariables() {
    return findChildrenByType(CythonElementTypes.VARIABLE);
  }

}
