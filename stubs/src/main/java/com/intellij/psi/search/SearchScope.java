// Stand-in for the host IDE's API (not rebuilt): search scopes.
package com.intellij.psi.search;

import com.intellij.openapi.vfs.VirtualFile;

public abstract class SearchScope {
  public String getDisplayName() { return getClass().getSimpleName(); }
  public abstract boolean contains(VirtualFile file);
}
