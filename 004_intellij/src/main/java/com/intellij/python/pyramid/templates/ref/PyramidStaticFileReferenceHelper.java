/*
 * Supplies the root directories for file-path references written inside Chameleon template files.
 * The platform first asks isMine whether a file belongs here, then asks getContexts where its
 * paths start.
 */
package com.intellij.python.pyramid.templates.ref;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceHelper;
import com.intellij.python.pyramid.templates.psi.ChameleonFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PyramidStaticFileReferenceHelper extends FileReferenceHelper {
  @Override
  @NotNull
  public Collection<PsiFileSystemItem> getContexts(@NotNull final Project project, @NotNull final VirtualFile file) {
    final Module module = ModuleUtilCore.findModuleForFile(file, project);

    // A file outside every module gets no contexts at all, not even the project root.
    if (module == null) {
      return Collections.emptyList();
    }

    // Order matters: the file's own directory is tried first, then the project base directory.
    List<PsiFileSystemItem> result = new ArrayList<>();

    final VirtualFile parent = file.getParent();
    final PsiManager psiManager = PsiManager.getInstance(project);
    // Either lookup may come back empty; each one that fails is skipped, so the list can hold
    // zero, one or two entries.
    if (parent != null) {
      final PsiDirectory directory = psiManager.findDirectory(parent);
      if (directory != null) {
        result.add(directory);
      }
      
    }

    final VirtualFile dir = project.getBaseDir();
    final PsiDirectory root = psiManager.findDirectory(dir);
    if (root != null) {
      result.add(root);
    }
    return result;
  }

  @Override
  public boolean isMine(@NotNull final Project project, @NotNull final VirtualFile vFile) {
    final PsiFile file = PsiManager.getInstance(project).findFile(vFile);
    // A file with no PSI fails the instanceof check and yields false.
    return file instanceof ChameleonFile;
  }
}
