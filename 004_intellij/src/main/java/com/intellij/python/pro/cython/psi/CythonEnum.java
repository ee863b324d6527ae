/*
 * Cython enum declaration treated as a named statement whose named members are the variables
 * declared in its body. Its name, name identifier and text offset all come from the name node
 * located by CythonPsiUtil. It is never a forward declaration, has no type, and shows the platform
 * enum icon.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.PlatformIcons;
import com.jetbrains.python.psi.PyNamedElementContainer;
import com.jetbrains.python.psi.PyStatement;
import com.jetbrains.python.psi.PyStatementList;
import com.jetbrains.python.psi.impl.PyElementImpl;
import com.jetbrains.python.psi.impl.PyElementPresentation;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonEnum extends PyElementImpl implements PyStatement, PyNamedElementContainer, CythonNamedElement {
  /**
   * Formats the base element's string followed by the enum's name; for example, base text X and
   * name Color give "X: Color".
   */
  @NonNls
  private static final String TO_STRING_FORMAT = "%s: %s";

  public CythonEnum(ASTNode astNode) {
    super(astNode);
  }

  @Override
  public @NotNull List<PsiNamedElement> getNamedElements() {
    // Only variable-list statements in the first statement-list child contribute; other statements
    // are skipped, and a missing body yields an empty list.
    List<PsiNamedElement> results = new ArrayList<>();
    PyStatementList list = findChildByClass(PyStatementList.class);
    if (list != null) {
      for (PyStatement stmt : list.getStatements()) {
        if (stmt instanceof CythonVariableList) {
          results.addAll(((CythonVariableList)stmt).getVariables());
        }
      }
    }
    return results;
  }

  @Override
  public String getName() {
    return CythonPsiUtil.getName(this);
  }

  @Override
  public PsiElement setName(@NotNull String name) throws IncorrectOperationException {
    return CythonPsiUtil.setName(this, name);
  }

  @Override
  public Icon getIcon(int flags) {
    return PlatformIcons.ENUM_ICON;
  }

  @Override
  public String toString() {
    return String.format(TO_STRING_FORMAT, super.toString(), getName());
  }

  @Override
  public int getTextOffset() {
    ASTNode node = CythonPsiUtil.getNameNode(this);
    // Navigation points at the name when one exists; a nameless enum falls back to the element's
    // own offset.
    return node != null ? node.getStartOffset() : super.getTextOffset();
  }

  @Override
  public @Nullable CythonNameDecl getNameDecl() {
    return findChildByClass(CythonNameDecl.class);
  }

  @Override
  public boolean isForwardDeclaration() {
    // Always false, whether or not the body is present.
    return false;
  }

  @Override
  public PsiElement getNameIdentifier() {
    return CythonPsiUtil.getNameIdentifier(this);
  }

  @Override
  public @Nullable PyType getType(@NotNull final TypeEvalContext context, @NotNull final TypeEvalContext.Key key) {
    return null;
  }

  @Override
  public ItemPresentation getPresentation() {
    return new PyElementPresentation(this);
  }
}
