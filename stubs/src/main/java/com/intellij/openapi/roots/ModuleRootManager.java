// Stand-in for the host IDE's API (not rebuilt): the roots of a module: one content entry, the module's content root (kept in memory).
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.util.Key;

import java.nio.file.Path;

public class ModuleRootManager implements ModuleRootModel {
  private static final Key<ModuleRootManager> KEY = Key.create("standin.ModuleRootManager");
  private final Module myModule;
  private final ContentEntry[] myEntries;
  protected ModuleRootManager(Module module) {
    myModule = module;
    Path root = ModuleManager.contentRoot(module);
    myEntries = root == null ? new ContentEntry[0] : new ContentEntry[]{new ContentEntry("file://" + root.toAbsolutePath().normalize())};
  }
  public static synchronized ModuleRootManager getInstance(Module module) {
    ModuleRootManager m = module.getUserData(KEY);
    if (m == null) module.putUserData(KEY, m = new ModuleRootManager(module));
    return m;
  }
  public Module getModule() { return myModule; }
  private com.intellij.openapi.projectRoots.Sdk mySdk;
  /** The module's SDK, as set (none by default). */
  /** The module's interpreter: the one set, else the one found for it (the stand-in's modules are Python modules). */
  public com.intellij.openapi.projectRoots.Sdk getSdk() { return mySdk != null ? mySdk : com.jetbrains.python.sdk.legacy.PythonSdkUtil.findPythonSdk(myModule); }
  public void setSdk(com.intellij.openapi.projectRoots.Sdk sdk) { mySdk = sdk; }
  @Override public ContentEntry[] getContentEntries() { return myEntries.clone(); }
  public ModifiableRootModel getModifiableModel() { return new ModifiableRootModel(this); }
  public com.intellij.openapi.vfs.VirtualFile[] getContentRoots() {
    Path root = ModuleManager.contentRoot(myModule);
    com.intellij.openapi.vfs.VirtualFile file = root == null ? null : com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByNioFile(root);
    return file == null ? com.intellij.openapi.vfs.VirtualFile.EMPTY_ARRAY : new com.intellij.openapi.vfs.VirtualFile[]{file};
  }
  /** The content root is the source root. */
  public com.intellij.openapi.vfs.VirtualFile[] getSourceRoots() { return getContentRoots(); }
}
