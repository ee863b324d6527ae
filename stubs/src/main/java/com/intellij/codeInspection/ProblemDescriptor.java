// Stand-in for the host IDE's API (not rebuilt): a problem found by an inspection, with the quick fixes offered for it.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.Objects;

/**
 * This is a class with field-by-field equality. In the IDE, ProblemDescriptor is an interface, and
 * ProblemDescriptorBase implements it.
 */
public class ProblemDescriptor {
  public static final ProblemDescriptor[] EMPTY_ARRAY = new ProblemDescriptor[0];
  private final PsiElement myElement;
  private final String myDescription;
  private final ProblemHighlightType myType;
  private final LocalQuickFix[] myFixes;

  public ProblemDescriptor(@NotNull PsiElement element, @NotNull String description, @NotNull ProblemHighlightType type, LocalQuickFix @NotNull [] fixes) {
    myElement = element;
    myDescription = description;
    myType = type;
    myFixes = fixes;
  }

  public ProblemDescriptor(@NotNull PsiElement element, @NotNull String description, @NotNull ProblemHighlightType type) {
    this(element, description, type, new LocalQuickFix[0]);
  }

  public @NotNull PsiElement getPsiElement() { return myElement; }
  public @NotNull String getDescriptionTemplate() { return myDescription; }
  public @NotNull ProblemHighlightType getHighlightType() { return myType; }
  public LocalQuickFix @NotNull [] getFixes() { return myFixes; }

  @Override public boolean equals(Object o) {
    return o instanceof ProblemDescriptor d && myElement.equals(d.myElement) && myDescription.equals(d.myDescription) && myType == d.myType
           && Arrays.equals(myFixes, d.myFixes);
  }
  @Override public int hashCode() { return Objects.hash(myElement, myDescription, myType, Arrays.hashCode(myFixes)); }
  @Override public String toString() { return myDescription; }
}
