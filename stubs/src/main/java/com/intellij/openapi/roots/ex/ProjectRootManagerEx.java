// Stand-in for the host IDE's API (not rebuilt): root changes of a project: listeners on the project's bus hear of them.
package com.intellij.openapi.roots.ex;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.RootsChangeRescanningInfo;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.util.Key;

public class ProjectRootManagerEx {
  private static final Key<ProjectRootManagerEx> KEY = Key.create("standin.ProjectRootManagerEx");
  private final Project myProject;
  private int myRootsChanges;
  protected ProjectRootManagerEx(Project project) { myProject = project; }
  public static synchronized ProjectRootManagerEx getInstanceEx(Project project) {
    ProjectRootManagerEx m = project.getUserData(KEY);
    if (m == null) project.putUserData(KEY, m = new ProjectRootManagerEx(project));
    return m;
  }
  public ProjectRootManager getRootManager() { return ProjectRootManager.getInstance(myProject); }
  /** Runs the change and counts it as a roots change. */
  public void makeRootsChange(Runnable runnable, RootsChangeRescanningInfo info) {
    runnable.run();
    myRootsChanges++;
  }
  public int getRootsChangeCount() { return myRootsChanges; }
}
