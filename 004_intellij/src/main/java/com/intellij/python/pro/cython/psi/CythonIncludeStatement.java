/*
 * PSI for a Cython include statement, making the names of the included file visible where it
 * appears. Each getReference call builds a new CythonIncludeReference. iterateNames and
 * multiResolveName resolve that reference and forward to the included PyFile, returning empty when
 * nothing resolves or the target is not a PyFile. The file name comes from the first string
 * literal child.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.jetbrains.python.psi.PyElement;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyImplicitImportNameDefiner;
import com.jetbrains.python.psi.PyStatement;
import com.jetbrains.python.psi.PyStringLiteralExpression;
import com.jetbrains.python.psi.impl.PyElementImpl;
import com.jetbrains.python.psi.resolve.RatedResolveResult;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonIncludeStatement extends PyElementImpl implements PyStatement, PyImplicitImportNameDefiner {
  public CythonIncludeStatement(ASTNode astNode) {
    super(astNode);
  }

  @Override
  public @NotNull PsiReference getReference() {
    return new CythonIncludeReference(this);
  }

  @Override
  public @NotNull Iterable<PyElement> iterateNames() {
    // Resolves anew on every call; nothing is cached in this class.
    PsiElement included = getReference().resolve();
    if (included instanceof PyFile) {
      return ((PyFile)included).iterateNames();
    }
    return Collections.emptyList();
  }

  @Override
  public @NotNull List<RatedResolveResult> multiResolveName(@NotNull String name) {
    PsiElement included = getReference().resolve();
    if (included instanceof PyFile) {
      return ((PyFile)included).multiResolveName(name);
    }
    return Collections.emptyList();
  }

  @Nullable
  public PyStringLiteralExpression getArgument() {
    // First direct string literal child; null when absent, in which case the reference resolves to
    // null.
    return findChildByClass(PyStringLiteralExpression.class);
  }
}
