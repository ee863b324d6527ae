// Stand-in for the host IDE's API (not rebuilt): PSI of a template's own text inside its data tree.
package com.intellij.psi.templateLanguages;

import com.intellij.lang.ASTNode;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import org.jetbrains.annotations.NotNull;

public class OuterLanguageElementImpl extends LeafPsiElement implements OuterLanguageElement {
  public OuterLanguageElementImpl(@NotNull ASTNode node) { super(node); }
}
