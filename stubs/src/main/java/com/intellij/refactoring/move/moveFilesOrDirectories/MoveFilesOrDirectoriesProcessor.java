// Stand-in for the host IDE's API (not rebuilt): moves files or folders into a folder (on disk; references are not updated).
package com.intellij.refactoring.move.moveFilesOrDirectories;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;

import java.io.IOException;

public class MoveFilesOrDirectoriesProcessor {
  private final PsiElement[] myElements;
  private final PsiDirectory myNewParent;

  /**
   * This stub keeps only the elements and the target, while IntelliJ's processor uses the search
   * flags and both callbacks.
   */
  public MoveFilesOrDirectoriesProcessor(Project project, PsiElement[] elements, PsiDirectory newParent, boolean searchForReferences,
                                         boolean searchInComments, boolean searchInNonJavaFiles, Object moveCallback, Runnable prepareSuccessfulCallback) {
    myElements = elements;
    myNewParent = newParent;
  }

  public void run() {
    for (PsiElement element : myElements) {
      if (!(element instanceof PsiFileSystemItem item) || item.getVirtualFile() == null || myNewParent == null) continue;
      try { java.nio.file.Path p = item.getVirtualFile().toNioPath(); java.nio.file.Files.move(p, myNewParent.getVirtualFile().toNioPath().resolve(p.getFileName())); }
      catch (IOException e) { throw new IllegalStateException(e); }
    }
  }
}
