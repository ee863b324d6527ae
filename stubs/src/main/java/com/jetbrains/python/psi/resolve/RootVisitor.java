// Stand-in for the Python plug-in (host, not rebuilt): visits the roots Python names resolve in.
package com.jetbrains.python.psi.resolve;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.vfs.VirtualFile;

public interface RootVisitor {
  boolean visitRoot(VirtualFile root, Module module, Sdk sdk, boolean isModuleSource);
}
