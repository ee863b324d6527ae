// Stand-in for the host IDE's API (not rebuilt): the PSI view of a file with one language.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public class SingleRootFileViewProvider implements FileViewProvider {
  private final PsiManager myManager;
  private final VirtualFile myFile;
  private final boolean myEventSystemEnabled;

  public SingleRootFileViewProvider(PsiManager manager, VirtualFile file, boolean eventSystemEnabled) {
    myManager = manager;
    myFile = file;
    myEventSystemEnabled = eventSystemEnabled;
  }

  @Override public PsiManager getManager() { return myManager; }

  @Override public VirtualFile getVirtualFile() { return myFile; }

  @Override public boolean isEventSystemEnabled() { return myEventSystemEnabled; }
}
