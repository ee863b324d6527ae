// Stand-in for the Python plug-in (host, not rebuilt): the names of a scope and how they are bound (global and nonlocal statements).
package com.jetbrains.python.codeInsight.dataflow.scope;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.codeInsight.controlflow.ScopeOwner;
import org.jetbrains.annotations.NotNull;

public class Scope {
  private final ScopeOwner myOwner;
  public Scope(@NotNull ScopeOwner owner) { myOwner = owner; }

  /** A module-level name, or one the scope declares global. */
  public boolean isGlobal(@NotNull String name) { return myOwner instanceof PsiFile || declares(myOwner, PyElementTypes.GLOBAL_STATEMENT, name); }
  public boolean isNonlocal(@NotNull String name) { return declares(myOwner, PyElementTypes.NONLOCAL_STATEMENT, name); }

  private static boolean declares(PsiElement e, Object statementType, String name) {
    for (PsiElement c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c instanceof ScopeOwner) continue;
      if (c.getNode() != null && c.getNode().getElementType() == statementType) {
        for (PsiElement n = c.getFirstChild(); n != null; n = n.getNextSibling()) if (name.equals(n.getText())) return true;
      }
      if (declares(c, statementType, name)) return true;
    }
    return false;
  }
}
