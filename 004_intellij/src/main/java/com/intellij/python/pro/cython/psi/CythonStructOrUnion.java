/*
 * Represents a Cython struct or union declaration as a named, scoped statement whose members are
 * the variables declared in its body. Naming, renaming and the name identifier go through shared
 * Cython PSI helpers, and the text offset points at the name so navigation lands there. Fields are
 * collected again on each call from the body's variable-list statements. Both the scope member
 * list and the forward-declaration check depend on that collection. The element's type is a struct
 * type wrapping the element itself.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.PsiElement;
import com.intellij.python.pro.cython.types.CythonStructType;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;
import com.intellij.util.IncorrectOperationException;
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

public class CythonStructOrUnion extends PyElementImpl implements PyStatement, CythonNamedElement, CythonScopeOwner {
  @NonNls private static final String TO_STRING_FORMAT = "%s('%s')";

  public CythonStructOrUnion(ASTNode astNode) {
    super(astNode);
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
    return IconManager.getInstance().getPlatformIcon(PlatformIcons.Class);
  }

  @Override
  public String toString() {
    return String.format(TO_STRING_FORMAT, super.toString(), getName());
  }

  @Override
  public int getTextOffset() {
    ASTNode name = CythonPsiUtil.getNameNode(this);
    // When there is no name node, the default offset from the superclass is used.
    return name != null ? name.getStartOffset() : super.getTextOffset();
  }

  @Override
  public @Nullable CythonNameDecl getNameDecl() {
    return findChildByClass(CythonNameDecl.class);
  }

  @Override
  public boolean isForwardDeclaration() {
    // A declaration with no fields, such as one with no body or a body without variable lists,
    // counts as a forward declaration.
    return getFields().isEmpty();
  }

  @Override
  public @Nullable PsiElement getNameIdentifier() {
    return CythonPsiUtil.getNameIdentifier(this);
  }

  @Override
  public @Nullable PyType getType(@NotNull TypeEvalContext context, @NotNull TypeEvalContext.Key key) {
    return new CythonStructType(this);
  }

  @Override
  public List<? extends CythonNamedElement> getCythonNamedElements() {
    return getFields();
  }

  public List<CythonVariable> getFields() {
    List<CythonVariable> results = new ArrayList<>();
    PyStatementList list = findChildByClass(PyStatementList.class);
    if (list != null) {
      // Statements other than variable lists are skipped, so nested declarations in the body do
      // not appear as fields.
      for (PyStatement stmt : list.getStatements()) {
        if (stmt instanceof CythonVariableList) {
          results.addAll(((CythonVariableList)stmt).getVariables());
        }
      }
    }
    return results;
  }

  @Override
  public ItemPresentation getPresentation() {
    return new PyElementPresentation(this);
  }
}
