// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.configurations;

import com.intellij.psi.PsiElement;
import com.intellij.refactoring.listeners.RefactoringElementListener;

public interface RefactoringListenerProvider {
  RefactoringElementListener getRefactoringElementListener(PsiElement element);
}
