// Stand-in for the host IDE's API (not rebuilt): the project's roots (the stand-in project has one content root, its directory).
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

public class ProjectRootManager {
  private final Project myProject;

  private ProjectRootManager(Project project) { myProject = project; }

  public static ProjectRootManager getInstance(Project project) { return new ProjectRootManager(project); }

  public VirtualFile[] getContentRoots() {
    String base = myProject.getBasePath();
    VirtualFile root = base == null ? null : LocalFileSystem.getInstance().findFileByPath(base);
    return root == null ? VirtualFile.EMPTY_ARRAY : new VirtualFile[]{root};
  }
}
