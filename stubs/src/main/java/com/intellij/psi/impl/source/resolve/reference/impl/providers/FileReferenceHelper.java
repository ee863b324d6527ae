// Stand-in for the host IDE's API (not rebuilt): where file references in a file resolve from (extension com.intellij.psi.fileReferenceHelper).
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFileSystemItem;

import java.util.Collection;
import java.util.List;

public abstract class FileReferenceHelper {
  public Collection<PsiFileSystemItem> getContexts(Project project, VirtualFile file) { return List.of(); }

  public abstract boolean isMine(Project project, VirtualFile file);
}
