/*
 * Represents a Cython typedef as a named statement, using the shared Cython helpers for naming,
 * renaming, identifier and text offset. Its name declaration is looked up in a fixed order: a
 * direct name declaration first, then one inside a struct or union, then one inside a fused type.
 * It reports no type and is never a forward declaration.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonTypedefStatement extends PyElementImpl implements PyStatement, CythonNamedElement {
  public CythonTypedefStatement(ASTNode astNode) {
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
  public Icon getIcon(int flags) {
    return IconManager.getInstance().getPlatformIcon(PlatformIcons.Class);
  }

  @Override
  public int getTextOffset() {
    ASTNode name = CythonPsiUtil.getNameNode(this);
    return name != null ? name.getStartOffset() : super.getTextOffset();
  }

  @Override
  public @Nullable CythonNameDecl getNameDecl() {
    final CythonNameDecl decl = findChildByClass(CythonNameDecl.class);
    if (decl != null) {
      return decl;
    }
    // A typedef wrapping a struct or union takes its name from that inner declaration when it has
    // no direct name declaration of its own.
    final CythonStructOrUnion s = findChildByClass(CythonStructOrUnion.class);
    if (s != null) {
      return s.getNameDecl();
    }
    final CythonFusedType fusedType = findChildByClass(CythonFusedType.class);
    return fusedType != null ? fusedType.getNameDecl() : null;
  }

  @Override
  public boolean isForwardDeclaration() {
    return false;
  }

  @Override
  public PsiElement getNameIdentifier() {
    return CythonPsiUtil.getNameIdentifier(this);
  }

  @Override
  public @Nullable PyType getType(@NotNull TypeEvalContext context, @NotNull TypeEvalContext.Key key) {
    // Null for every context, so the typedef element itself adds no type.
    return null;
  }

  @Override
  public ItemPresentation getPresentation() {
    return new PyElementPresentation(this);
  }

  /**
   * True when the typedef wraps a struct, union or fused type, the same children the name lookup
   * falls back to.
   */
  public boolean isStructure() {
    return findChildByClass(CythonStructOrUnion.class) != null ||
           findChildByClass(CythonFusedType.class) != null;
  }
}
