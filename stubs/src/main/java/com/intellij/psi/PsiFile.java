// Stand-in for the host IDE's API (not rebuilt): a file as the code model sees it.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;

public interface PsiFile {
  @NotNull String getName();

  @NotNull VirtualFile getVirtualFile();

  @NotNull Project getProject();
}
