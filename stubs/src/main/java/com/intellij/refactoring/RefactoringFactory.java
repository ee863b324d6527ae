// Stand-in for the host IDE's API (not rebuilt): refactorings of a project (rename of files and folders on disk).
package com.intellij.refactoring;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;

import java.io.IOException;

public class RefactoringFactory {
  private final Project myProject;
  public RefactoringFactory(Project project) { myProject = project; }
  /**
   * This stub makes a new factory on every call, while IntelliJ returns the project's single
   * service instance.
   */
  public static RefactoringFactory getInstance(Project project) { return new RefactoringFactory(project); }

  /** Renames a file or folder (references are not updated: the stand-in has no reference search). */
  public RenameRefactoring createRename(PsiElement element, String newName) {
    return () -> {
      if (!(element instanceof PsiFileSystemItem item) || item.getVirtualFile() == null) return;
      try { java.nio.file.Path p = item.getVirtualFile().toNioPath(); java.nio.file.Files.move(p, p.resolveSibling(newName)); }
      catch (IOException e) { throw new IllegalStateException(e); }
    };
  }

  public interface RenameRefactoring { void run(); }
}
