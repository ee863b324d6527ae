// Stand-in for the Python plug-in (host, not rebuilt): renames a parameter (renaming with its usages needs the host's reference search).
package com.jetbrains.python.inspections.quickfix;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiNamedElement;

public class RenameParameterQuickFix implements LocalQuickFix {
  private final String myNewName;
  public RenameParameterQuickFix(String newName) { myNewName = newName; }
  @Override public String getFamilyName() { return "Rename parameter"; }
  @Override public String getName() { return "Rename to '" + myNewName + "'"; }
  @Override public void applyFix(Project project, ProblemDescriptor descriptor) {
    if (descriptor.getPsiElement() instanceof PsiNamedElement named) named.setName(myNewName);
  }
}
