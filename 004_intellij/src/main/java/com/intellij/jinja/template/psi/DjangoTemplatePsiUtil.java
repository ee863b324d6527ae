/*
 * Maps an outer-language leaf of the data tree back to the template tree. It takes the leaf's text
 * range and walks the template file from its root, collecting the highest elements that fit wholly
 * inside that range.
 */
package com.intellij.jinja.template.psi;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.templateLanguages.TemplateLanguageFileViewProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the template's own elements behind the data tree's outer-language leaves.
 */
public final class DjangoTemplatePsiUtil {
  private DjangoTemplatePsiUtil() {
  }

  /** The outermost template elements (whitespace and errors included) that lie inside the outer element's range, in order. */
  public static List<PsiElement> findAllDjangoElementsInsideOuterLanguageElement(PsiElement outerElement, TemplateLanguageFileViewProvider viewProvider) {
    List<PsiElement> result = new ArrayList<>();
    PsiFile template = viewProvider.getPsi(viewProvider.getBaseLanguage());
    // With no template file for the base language, the list stays empty.
    if (template != null) collect(template, outerElement.getTextRange(), result);
    return result;
  }

  private static void collect(PsiElement parent, TextRange range, List<PsiElement> result) {
    for (PsiElement child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
      TextRange r = child.getTextRange();
      // Zero-length children are skipped, because an empty range at either edge would count as
      // contained.
      if (r.isEmpty()) continue;
      // A child inside the range is taken whole and not searched further, while one that only
      // overlaps the range is searched. Example for range 10..20: child 5..25 is entered, child
      // 10..15 is taken, and child 20..30 is skipped, since ends that only touch don't overlap.
      if (range.contains(r)) result.add(child);
      else if (r.getStartOffset() < range.getEndOffset() && range.getStartOffset() < r.getEndOffset()) collect(child, range, result);
    }
  }
}
