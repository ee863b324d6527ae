// Stand-in for the host IDE's API (not rebuilt): a problem on a range of elements (start and end), with its fixes.
package com.intellij.codeInspection;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

public class ProblemDescriptorBase extends ProblemDescriptor {
  private final PsiElement myEndElement;

  public ProblemDescriptorBase(PsiElement startElement, PsiElement endElement, String descriptionTemplate, LocalQuickFix[] fixes,
                               ProblemHighlightType highlightType, boolean isAfterEndOfLine, TextRange rangeInElement,
                               boolean showTooltip, boolean onTheFly) {
    // The range, end-of-line, tooltip and on-the-fly arguments are dropped here, while the IDE
    // keeps them.
    super(startElement, descriptionTemplate, highlightType, fixes == null ? new LocalQuickFix[0] : fixes);
    myEndElement = endElement;
  }

  public PsiElement getEndElement() { return myEndElement; }
}
