// Stand-in for the host IDE's API (not rebuilt): a module's roots and SDK.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.python.sdk.legacy.PythonSdkUtil;

public final class ModuleRootManager {
  private final Module myModule;

  private ModuleRootManager(Module module) { myModule = module; }

  public static ModuleRootManager getInstance(Module module) { return new ModuleRootManager(module); }

  /** The module's interpreter (the stand-in's modules are Python modules). */
  public Sdk getSdk() { return PythonSdkUtil.findPythonSdk(myModule); }

  public VirtualFile[] getContentRoots() {
    java.nio.file.Path root = ModuleManager.contentRoot(myModule);
    VirtualFile file = root == null ? null : LocalFileSystem.getInstance().findFileByNioFile(root);
    return file == null ? VirtualFile.EMPTY_ARRAY : new VirtualFile[]{file};
  }

  /** The content root is the source root. */
  public VirtualFile[] getSourceRoots() { return getContentRoots(); }
}
