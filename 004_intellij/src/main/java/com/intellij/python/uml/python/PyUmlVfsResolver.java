/*
 * Turns diagram nodes into strings and back, so a saved diagram can find its elements again. Real
 * classes use their dotted qualified name and are looked up again through the class name index.
 * File and package nodes use "#" followed by the canonical path of their file or directory. From
 * that path they are rebuilt as new wrapper objects.
 */
package com.intellij.python.uml.python;

import com.intellij.diagram.DiagramVfsResolver;
import com.intellij.openapi.project.IndexNotReadyException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.stubs.PyClassNameIndex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyUmlVfsResolver implements DiagramVfsResolver<PyClass> {
  @Override
  public @Nullable String getQualifiedName(@Nullable PyClass element) {
    if (element == null) {
      return null;
    }
    else if (element instanceof PyDummyFileClass) {
      VirtualFile virtualFile = element.getContainingFile().getVirtualFile();
      // A file node whose file has no virtual file gets a bare "#", which carries no path.
      return virtualFile != null ? "#" + virtualFile.getCanonicalPath() : "#";
    }
    else if (element instanceof PyDummyPackageClass) {
      VirtualFile virtualFile = ((PyDummyPackageClass)element).getDirectory().getVirtualFile();
      return "#" + virtualFile.getCanonicalPath();
    }

    // Real classes use their dotted name, which may be null.
    return element.getQualifiedName();
  }

  @Override
  public PyClass resolveElementByFQN(@NotNull String fqn, @NotNull Project project) {
    try {
      // The "#" prefix marks keys built from a path by getQualifiedName. For "#/proj/pkg/mod.py",
      // the path looked up is "/proj/pkg/mod.py".
      if (fqn.startsWith("#")) {
        String filePath = fqn.substring(1);
        VirtualFile virtualFile = LocalFileSystem.getInstance().findFileByPath(filePath);
        if (virtualFile != null) {
          // Files are tried first. findFile gives null for a directory, so a package path reaches
          // findDirectory.
          PsiFile file = PsiManager.getInstance(project).findFile(virtualFile);
          if (file != null) {
            return new PyDummyFileClass(file.getName(), project, (PyFile)file);
          }
          else {
            PsiDirectory dir = PsiManager.getInstance(project).findDirectory(virtualFile);
            if (dir != null) {
              return new PyDummyPackageClass(project, dir);
            }
          }
        }
      }

      // Dotted names, and "#" keys whose path matches nothing, are looked up in the class name
      // index. The first match is returned, or null when there is none.
      return ContainerUtil.getFirstItem(PyClassNameIndex.findByQualifiedName(fqn, project, GlobalSearchScope.allScope(project)));
    }
    catch (IndexNotReadyException e) {
      return null;
    }
  }
}
