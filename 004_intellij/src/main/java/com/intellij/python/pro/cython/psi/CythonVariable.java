/*
 * Represents one variable in a Cython declaration list, named through the shared Cython helpers.
 * Its type comes from the enclosing variable list. The list's base type is evaluated through the
 * context and then passed to wrapBaseType on the variable's own name declaration, so several
 * variables in one list each build their type from the same base type. Visitors that understand
 * Cython receive a dedicated callback.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.impl.PyElementImpl;
import com.jetbrains.python.psi.impl.PyElementPresentation;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonVariable extends PyElementImpl implements CythonNamedElement {

  public CythonVariable(ASTNode astNode) {
    super(astNode);
  }

  @Override
  public @Nullable String getName() {
    return CythonPsiUtil.getName(this);
  }

  @Override
  public PsiElement setName(@NotNull String name) throws IncorrectOperationException {
    return CythonPsiUtil.setName(this, name);
  }

  @Override
  public int getTextOffset() {
    ASTNode name = CythonPsiUtil.getNameNode(this);
    return name != null ? name.getStartOffset() : super.getTextOffset();
  }

  @Override
  public Icon getIcon(int flags) {
    // Variables whose nearest scope owner is a class or a struct or union get the field icon. All
    // others get the plain variable icon, including those with no scope owner.
    CythonScopeOwner scopeOwner = PsiTreeUtil.getParentOfType(this, CythonScopeOwner.class);
    return scopeOwner instanceof PyClass || scopeOwner instanceof CythonStructOrUnion
           ? IconManager.getInstance().getPlatformIcon(PlatformIcons.Field)
           : IconManager.getInstance().getPlatformIcon(PlatformIcons.Variable);
  }

  @Override
  public @Nullable CythonNameDecl getNameDecl() {
    // The name declaration is recognised only as the first child; any other first child makes this
    // return null.
    PsiElement element = getFirstChild();
    return element instanceof CythonNameDecl ? (CythonNameDecl)element : null;
  }

  @Override
  public boolean isForwardDeclaration() {
    return false;
  }

  @Override
  public @Nullable PsiElement getNameIdentifier() {
    return CythonPsiUtil.getNameIdentifier(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof CythonElementVisitor) {
      ((CythonElementVisitor)visitor).visitCythonVariable(this);
    }
    else {
      super.accept(visitor);
    }
  }

  @Override
  public PyType getType(@NotNull TypeEvalContext context, @NotNull TypeEvalContext.Key key) {
    CythonVariableList variableList = PsiTreeUtil.getParentOfType(this, CythonVariableList.class);
    CythonNameDecl declaration = getNameDecl();
    // Without an enclosing variable list or a name declaration there is no base type to wrap, so
    // the type is null.
    if (variableList != null && declaration != null) {
      return declaration.wrapBaseType(context.getType(variableList));
    }
    return null;
  }

  @Override
  public ItemPresentation getPresentation() {
    return new PyElementPresentation(this);
  }

}
