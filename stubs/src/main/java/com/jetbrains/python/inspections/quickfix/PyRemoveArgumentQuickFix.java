// Stand-in for the Python plug-in (host, not rebuilt): removes an argument or parameter (the element itself).
package com.jetbrains.python.inspections.quickfix;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.project.Project;

public class PyRemoveArgumentQuickFix implements LocalQuickFix {
  @Override public String getFamilyName() { return "Remove argument"; }
  @Override public void applyFix(Project project, ProblemDescriptor descriptor) { descriptor.getPsiElement().delete(); }
}
