// Stand-in for the host IDE's API (not rebuilt): finds the module of a file (the one under whose content root it lies).
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class ModuleUtilCore {
  public static Module findModuleForFile(VirtualFile file, Project project) {
    if (file == null) return null;
    // The first listed module whose scope holds the file wins; the platform's file index picks the
    // innermost content root.
    for (Module m : ModuleManager.getInstance(project).getModules()) if (m.getModuleContentScope().contains(file)) return m;
    return null;
  }
  public static Module findModuleForFile(PsiFile file) {
    return file == null ? null : findModuleForFile(file.getVirtualFile(), file.getProject());
  }
  public static Module findModuleForPsiElement(PsiElement element) {
    if (element == null) return null;
    if (element instanceof com.intellij.psi.PsiDirectory dir) return findModuleForFile(dir.getVirtualFile(), element.getProject());
    PsiFile f = element.getContainingFile();
    return f == null ? null : findModuleForFile(f.getVirtualFile(), element.getProject());
  }
}
