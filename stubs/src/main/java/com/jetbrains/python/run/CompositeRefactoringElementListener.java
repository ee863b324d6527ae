// Stand-in for the Python plug-in (host, not rebuilt): refactoring listeners told one after the other.
package com.jetbrains.python.run;

import com.intellij.psi.PsiElement;
import com.intellij.refactoring.listeners.RefactoringElementListener;

import java.util.ArrayList;
import java.util.List;

public class CompositeRefactoringElementListener implements RefactoringElementListener {
  private final List<RefactoringElementListener> myListeners;

  public CompositeRefactoringElementListener(RefactoringElementListener... listeners) { myListeners = List.of(listeners); }

  public CompositeRefactoringElementListener plus(RefactoringElementListener listener) {
    List<RefactoringElementListener> all = new ArrayList<>(myListeners);
    all.add(listener);
    return new CompositeRefactoringElementListener(all.toArray(new RefactoringElementListener[0]));
  }

  @Override public void elementMoved(PsiElement newElement) { for (var l : myListeners) l.elementMoved(newElement); }
  @Override public void elementRenamed(PsiElement newElement) { for (var l : myListeners) l.elementRenamed(newElement); }
}
