// Stand-in for the Python plug-in (host, not rebuilt): follows a move or rename of a configuration's working folder.
package com.jetbrains.python.run;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.refactoring.listeners.RefactoringElementListener;

public class PyWorkingDirectoryRenamer implements RefactoringElementListener {
  private final VirtualFile myWorkingDirectory;
  private final AbstractPythonRunConfiguration<?> myConfiguration;

  public PyWorkingDirectoryRenamer(VirtualFile workingDirectory, AbstractPythonRunConfiguration<?> configuration) {
    myWorkingDirectory = workingDirectory;
    myConfiguration = configuration;
  }

  @Override public void elementMoved(PsiElement newElement) { update(newElement); }
  @Override public void elementRenamed(PsiElement newElement) { update(newElement); }

  private void update(PsiElement element) {
    if (myWorkingDirectory != null && element instanceof PsiDirectory dir) myConfiguration.setWorkingDirectory(dir.getVirtualFile().getPath());
  }
}
