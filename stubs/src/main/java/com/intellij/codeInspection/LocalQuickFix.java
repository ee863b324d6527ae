// Stand-in for the host IDE's API (not rebuilt): a quick fix of a problem.
package com.intellij.codeInspection;

import com.intellij.openapi.project.Project;

public interface LocalQuickFix {
  String getFamilyName();

  default String getName() { return getFamilyName(); }

  void applyFix(Project project, ProblemDescriptor descriptor);
  default boolean startInWriteAction() { return true; }
}
