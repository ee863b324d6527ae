// Stand-in for the host IDE's API (not rebuilt): inspections of one file (extension com.intellij.localInspection).
package com.intellij.codeInspection;

import com.intellij.psi.PsiElementVisitor;
import org.jetbrains.annotations.NotNull;

public abstract class LocalInspectionTool {
  /**
   * This gives a visitor that does nothing, so checkFile is never called. The IDE's default
   * visitor calls checkFile on the file and registers what it returns.
   */
  public @NotNull PsiElementVisitor buildVisitor(@NotNull ProblemsHolder holder, boolean isOnTheFly) { return PsiElementVisitor.EMPTY_VISITOR; }
  public @NotNull PsiElementVisitor buildVisitor(@NotNull ProblemsHolder holder, boolean isOnTheFly, @NotNull LocalInspectionToolSession session) { return buildVisitor(holder, isOnTheFly); }
  public @NotNull String getShortName() { String n = getClass().getSimpleName(); return n.endsWith("Inspection") ? n.substring(0, n.length() - "Inspection".length()) : n; }
  /** Problems of a whole file (none unless the inspection looks at files). */
  public ProblemDescriptor[] checkFile(@NotNull com.intellij.psi.PsiFile file, @NotNull InspectionManager manager, boolean isOnTheFly) { return null; }
}
