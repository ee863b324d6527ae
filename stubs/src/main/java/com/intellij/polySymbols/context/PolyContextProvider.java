// Stand-in for the host IDE's API (not rebuilt): decides where web-framework contexts (symbols, completion) apply (extension com.intellij.polySymbols.contextProvider).
package com.intellij.polySymbols.context;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public interface PolyContextProvider {
  /** True when no web-framework context may apply in the file. */
  default boolean isForbidden(VirtualFile contextFile, Project project) { return false; }

  /** Whether any registered provider forbids a context in the file. */
  static boolean isForbiddenAnywhere(VirtualFile file, Project project) {
    for (Object p : standin.PluginRegistry.get().extensions("com.intellij.polySymbols.contextProvider")) {
      if (p instanceof PolyContextProvider provider && provider.isForbidden(file, project)) return true;
    }
    return false;
  }
}
