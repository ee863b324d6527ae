// Stand-in for the host IDE's API (not rebuilt): marking folders as roots.
package com.intellij.ide.projectView.actions;

import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModuleRootModel;
import com.intellij.openapi.vfs.VirtualFile;

public class MarkRootsManager {
  /** The content entry whose root holds the file. */
  public static ContentEntry findContentEntry(ModuleRootModel model, VirtualFile file) {
    for (ContentEntry e : model.getContentEntries()) {
      String root = e.getUrl().replaceFirst("^file://", "");
      if (file.getPath().equals(root) || file.getPath().startsWith(root + "/")) return e;
    }
    return null;
  }
}
