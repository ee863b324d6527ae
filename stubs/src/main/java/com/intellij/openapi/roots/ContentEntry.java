// Stand-in for the host IDE's API (not rebuilt): a content root of a module with its source folders (urls: file://path).
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.jps.model.java.JavaSourceRootType;
import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContentEntry {
  private final String myUrl;
  private final List<SourceFolder> myFolders = new CopyOnWriteArrayList<>();
  ContentEntry(String url) { myUrl = url; }
  public String getUrl() { return myUrl; }
  public VirtualFile getFile() { return LocalFileSystem.getInstance().findFileByPath(myUrl.replaceFirst("^file://", "")); }
  public SourceFolder[] getSourceFolders() { return myFolders.toArray(new SourceFolder[0]); }
  public List<SourceFolder> getSourceFolders(JpsModuleSourceRootType<?> type) {
    List<SourceFolder> result = new ArrayList<>();
    for (SourceFolder f : myFolders) if (f.getRootType() == type) result.add(f);
    return result;
  }
  /**
   * Nothing checks here that the folder lies under this entry's root, unlike the IDE, which
   * rejects a folder outside it.
   */
  public SourceFolder addSourceFolder(String url, JpsModuleSourceRootType<?> type) {
    SourceFolder f = new SourceFolder(url, type);
    myFolders.add(f);
    return f;
  }
  public SourceFolder addSourceFolder(VirtualFile file, boolean isTestSource) {
    return addSourceFolder(file.getUrl(), isTestSource ? JavaSourceRootType.TEST_SOURCE : JavaSourceRootType.SOURCE);
  }
  public void removeSourceFolder(SourceFolder folder) { myFolders.remove(folder); }
}
