// Stand-in for the Python plug-in (host, not rebuilt): visits the source roots of every module, then their interpreters' library folders (sys.path).
package com.jetbrains.python.psi.resolve;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

public final class RootVisitorHost {
  private RootVisitorHost() {
  }

  /**
   * Only source roots and the SDK's sys.path folders are visited here; the plug-in also walks each
   * module's dependency and library roots.
   */
  public static void visitRootsInAllModules(Project project, RootVisitor visitor) {
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      for (VirtualFile root : ModuleRootManager.getInstance(module).getSourceRoots()) {
        if (!visitor.visitRoot(root, module, null, true)) return;
      }
      Sdk sdk = ModuleRootManager.getInstance(module).getSdk();
      if (sdk == null) continue;
      for (String path : PyResolveImportUtil.sysPath(sdk)) {
        VirtualFile root = LocalFileSystem.getInstance().findFileByPath(path);
        if (root != null && !visitor.visitRoot(root, null, sdk, false)) return;
      }
    }
  }

  /** Visits the roots of the element's module (all modules when it has none). */
  public static void visitRoots(com.intellij.psi.PsiElement element, RootVisitor visitor) {
    Module module = com.intellij.openapi.module.ModuleUtilCore.findModuleForPsiElement(element);
    if (module == null) {
      visitRootsInAllModules(element.getProject(), visitor);
      return;
    }
    for (VirtualFile root : ModuleRootManager.getInstance(module).getSourceRoots()) {
      if (!visitor.visitRoot(root, module, null, true)) return;
    }
    Sdk sdk = ModuleRootManager.getInstance(module).getSdk();
    if (sdk == null) return;
    for (String path : PyResolveImportUtil.sysPath(sdk)) {
      VirtualFile root = LocalFileSystem.getInstance().findFileByPath(path);
      if (root != null && !visitor.visitRoot(root, null, sdk, false)) return;
    }
  }
}
