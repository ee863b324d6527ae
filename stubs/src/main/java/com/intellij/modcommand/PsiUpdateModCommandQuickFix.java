// Stand-in for the host IDE's API (not rebuilt): a quick fix that edits the problem's element.
package com.intellij.modcommand;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public abstract class PsiUpdateModCommandQuickFix implements LocalQuickFix {
  protected abstract void applyFix(Project project, PsiElement element, ModPsiUpdater updater);

  @Override public void applyFix(Project project, ProblemDescriptor descriptor) {
    applyFix(project, descriptor.getPsiElement(), new ModPsiUpdater() { });
  }
}
