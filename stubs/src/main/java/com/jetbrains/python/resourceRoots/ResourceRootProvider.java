// Stand-in for the Python plug-in (host, not rebuilt): providers of a module's resource roots (extension Pythonid.resourceRootProvider), read from and written to the module's roots.
package com.jetbrains.python.resourceRoots;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.pointers.VirtualFilePointer;
import com.intellij.util.containers.MultiMap;
import com.jetbrains.python.module.PyContentEntriesEditor;


public abstract class ResourceRootProvider {
  public static final ExtensionPointName<ResourceRootProvider> EP_NAME = ExtensionPointName.create("Pythonid.resourceRootProvider");
  protected abstract MultiMap<String, String> getResourceRoots(Module module);
  protected abstract void setResourceRoots(MultiMap<String, String> roots, Module module);

  /** The module's resource roots by content entry url. */
  public MultiMap<String, String> getRoots(Module module) { return getResourceRoots(module); }
  public void setRoots(MultiMap<String, String> roots, Module module) { setResourceRoots(roots, module); }

  /** Called when a root is removed in the editor (the host updates the editor's list). */
  protected void removeRoot(VirtualFile selectedFile, PyContentEntriesEditor editor, ModifiableRootModel model) {
  }
  public void removeRoot(ContentEntry contentEntry, VirtualFilePointer root, ModifiableRootModel model) {
  }
}
