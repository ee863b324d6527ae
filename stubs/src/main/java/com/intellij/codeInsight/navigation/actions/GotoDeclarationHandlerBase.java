// Stand-in for the host IDE's API (not rebuilt): go-to-declaration handlers with one target (extension com.intellij.gotoDeclarationHandler).
package com.intellij.codeInsight.navigation.actions;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;

public abstract class GotoDeclarationHandlerBase {
  public abstract PsiElement getGotoDeclarationTarget(PsiElement sourceElement, Editor editor);

  public PsiElement[] getGotoDeclarationTargets(PsiElement sourceElement, int offset, Editor editor) {
    PsiElement target = getGotoDeclarationTarget(sourceElement, editor);
    return target == null ? PsiElement.EMPTY_ARRAY : new PsiElement[]{target};
  }
}
