// Stand-in for the host IDE's API (not rebuilt): the problems an inspection registers on a file.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class ProblemsHolder {
  private final PsiFile myFile;
  private final boolean myOnTheFly;
  private final List<ProblemDescriptor> myResults = new ArrayList<>();
  /**
   * The IDE's holder also takes an InspectionManager and offers getManager, which this one lacks.
   */
  public ProblemsHolder(@NotNull PsiFile file, boolean onTheFly) { myFile = file; myOnTheFly = onTheFly; }
  public @NotNull PsiFile getFile() { return myFile; }
  public boolean isOnTheFly() { return myOnTheFly; }
  public void registerProblem(@NotNull PsiElement element, @NotNull String description) { registerProblem(element, description, ProblemHighlightType.GENERIC_ERROR_OR_WARNING); }
  public void registerProblem(@NotNull PsiElement element, @NotNull String description, @NotNull ProblemHighlightType type) { myResults.add(new ProblemDescriptor(element, description, type)); }
  public @NotNull List<ProblemDescriptor> getResults() { return myResults; }
  /** A problem on a range of the element (the stand-in keeps the element), with quick fixes. */
  public void registerProblem(@NotNull PsiElement element, com.intellij.openapi.util.TextRange rangeInElement, @NotNull String description,
                              LocalQuickFix @NotNull ... fixes) {
    registerProblem(element, description, fixes);
  }

  /** A problem with quick fixes offered for it. */
  public void registerProblem(@NotNull PsiElement element, @NotNull String description, LocalQuickFix @NotNull ... fixes) {
    myResults.add(new ProblemDescriptor(element, description, ProblemHighlightType.GENERIC_ERROR_OR_WARNING, fixes));
  }
}
