// Stand-in for the host IDE's API (not rebuilt): project helpers.
package com.intellij.openapi.project;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Arrays;
import java.util.List;

public final class ProjectUtil {
  public static List<Module> getModules(Project project) { return Arrays.asList(ModuleManager.getInstance(project).getModules()); }
  public static VirtualFile guessModuleDir(Module module) {
    java.nio.file.Path root = ModuleManager.contentRoot(module);
    return root == null ? null : LocalFileSystem.getInstance().findFileByNioFile(root);
  }
  /**
   * Only the base path is looked up here, while the IDE's version tries a module's directory
   * first.
   */
  public static VirtualFile guessProjectDir(Project project) {
    return project.getBasePath() == null ? null : LocalFileSystem.getInstance().findFileByPath(project.getBasePath());
  }
}
