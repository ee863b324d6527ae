// Stand-in for the host IDE's API (not rebuilt): PSI of a syntax error (the parser's message is kept on the node).
package com.intellij.psi.impl.source.tree;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiErrorElement;
import org.jetbrains.annotations.NotNull;

public class PsiErrorElementImpl extends ASTWrapperPsiElement implements PsiErrorElement {
  public static final Key<String> MESSAGE = Key.create("standin.error.message");
  public PsiErrorElementImpl(@NotNull ASTNode node) { super(node); }
  @Override public @NotNull String getErrorDescription() { String m = getNode().getUserData(MESSAGE); return m == null ? "" : m; }
  @Override public String toString() { return "PsiErrorElement:" + getErrorDescription(); }
}
