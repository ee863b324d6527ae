// Stand-in for the Python plug-in (host, not rebuilt): a refactoring listener told once an element was moved or renamed.
package com.jetbrains.python.run;

import com.intellij.psi.PsiElement;
import com.intellij.refactoring.listeners.RefactoringElementListener;

public abstract class UndoRefactoringCompletionListener implements RefactoringElementListener {
  @Override public void elementMoved(PsiElement newElement) { refactored(newElement, null); }
  @Override public void elementRenamed(PsiElement newElement) { refactored(newElement, null); }

  protected abstract void refactored(PsiElement element, String oldQualifiedName);
}
