// Stand-in for the host IDE's API (not rebuilt): modules.
package com.intellij.openapi.module;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Module extends ComponentManager {
  Module[] EMPTY_ARRAY = new Module[0];

  @NotNull String getName();

  @NotNull Project getProject();

  @Nullable com.intellij.openapi.vfs.VirtualFile getModuleFile();

  @NotNull String getModuleFilePath();

  boolean isLoaded();
  default com.intellij.psi.search.GlobalSearchScope getModuleContentScope() { return ModuleManager.contentScope(this); }
  default com.intellij.psi.search.GlobalSearchScope getModuleScope() { return ModuleManager.contentScope(this); }
  /**
   * Here all three give the content-root scope; the platform's also adds dependencies and
   * libraries.
   */
  default com.intellij.psi.search.GlobalSearchScope getModuleWithDependenciesAndLibrariesScope(boolean includeTests) { return ModuleManager.contentScope(this); }
}
