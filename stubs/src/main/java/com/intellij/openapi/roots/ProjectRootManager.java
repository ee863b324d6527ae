// Stand-in for the host IDE's API (not rebuilt): the project's roots and SDK.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.LocalFileSystem;

import java.util.ArrayList;
import java.util.List;

public class ProjectRootManager {
  private static final Key<ProjectRootManager> KEY = Key.create("standin.ProjectRootManager");
  private final Project myProject;
  private final ProjectFileIndex myFileIndex;
  private Sdk mySdk;
  protected ProjectRootManager(Project project) { myProject = project; myFileIndex = new ProjectFileIndex(project); }
  public static synchronized ProjectRootManager getInstance(Project project) {
    ProjectRootManager m = project.getUserData(KEY);
    if (m == null) project.putUserData(KEY, m = new ProjectRootManager(project));
    return m;
  }
  public ProjectFileIndex getFileIndex() { return myFileIndex; }
  public Sdk getProjectSdk() { return mySdk; }
  /**
   * Fires no roots-change event and needs no write action here, unlike the IDE.
   */
  public void setProjectSdk(Sdk sdk) { mySdk = sdk; }
  public VirtualFile[] getContentRoots() {
    List<VirtualFile> roots = new ArrayList<>();
    for (Module m : ModuleManager.getInstance(myProject).getModules()) {
      java.nio.file.Path p = ModuleManager.contentRoot(m);
      VirtualFile f = p == null ? null : LocalFileSystem.getInstance().findFileByNioFile(p);
      if (f != null) roots.add(f);
    }
    return roots.toArray(VirtualFile.EMPTY_ARRAY);
  }
}
