/*
 * Statement element for a Cython fused type, treated as a named element and shown with the
 * platform class icon. Getting and setting the name and the name identifier are delegated to
 * CythonPsiUtil. getTextOffset points at the name node when there is one, so offset-based features
 * land on the name. It is never a forward declaration, and type evaluation yields no PyType.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.PsiElement;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.python.psi.PyStatement;
import com.jetbrains.python.psi.impl.PyElementImpl;
import com.jetbrains.python.psi.impl.PyElementPresentation;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonFusedType extends PyElementImpl implements PyStatement, CythonNamedElement {
  public CythonFusedType(ASTNode astNode) {
    super(astNode);
  }

  @Override
  public String getName() {
    return CythonPsiUtil.getName(this);
  }

  @Override
  public PsiElement setName(@NonNls @NotNull String name) throws IncorrectOperationException {
    return CythonPsiUtil.setName(this, name);
  }

  @Override
  public Icon getIcon(int icon_flags) {
    return IconManager.getInstance().getPlatformIcon(PlatformIcons.Class);
  }

  @Override
  public int getTextOffset() {
    ASTNode node = CythonPsiUtil.getNameNode(this);
    // Falls back to the element's own start offset when there is no name node.
    return node != null ? node.getStartOffset() : super.getTextOffset();
  }

  @Override
  public @Nullable CythonNameDecl getNameDecl() {
    // Unlike CythonFunction, a missing declaration yields null here instead of failing an
    // assertion.
    return findChildByClass(CythonNameDecl.class);
  }

  @Override
  public boolean isForwardDeclaration() {
    return false;
  }

  @Nullable
  @Override
  public PsiElement getNameIdentifier() {
    return CythonPsiUtil.getNameIdentifier(this);
  }

  @Override
  public @Nullable PyType getType(@NotNull TypeEvalContext context, @NotNull TypeEvalContext.Key key) {
    // No PyType is produced for this declaration in any context.
    return null;
  }

  @Override
  public ItemPresentation getPresentation() {
    return new PyElementPresentation(this);
  }
}
