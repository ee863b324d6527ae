// Stand-in for the host IDE's API (not rebuilt): inlay hint helpers.
package com.intellij.codeInsight.hints;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiWhiteSpace;

public final class InlayHintsUtils {
  /** The element's range starting after its leading comments and white space. */
  public static TextRange getTextRangeWithoutLeadingCommentsAndWhitespaces(PsiElement element) {
    PsiElement start = element.getFirstChild();
    while (start != null && (start instanceof PsiComment || start instanceof PsiWhiteSpace)) start = start.getNextSibling();
    TextRange r = element.getTextRange();
    return start == null ? r : new TextRange(start.getTextRange().getStartOffset(), r.getEndOffset());
  }
}
