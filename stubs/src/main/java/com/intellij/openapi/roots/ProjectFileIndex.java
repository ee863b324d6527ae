// Stand-in for the host IDE's API (not rebuilt): where a file lies in the project: content is under a module's content root; the stand-in project has no libraries.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class ProjectFileIndex {
  private final Project myProject;
  public ProjectFileIndex(Project project) { myProject = project; }

  public static ProjectFileIndex getInstance(Project project) { return new ProjectFileIndex(project); }
  public boolean isInContent(VirtualFile file) { return getModuleForFile(file) != null; }
  /**
   * Any content counts as source here; the IDE answers true only under a source or test source
   * root.
   */
  public boolean isInSource(VirtualFile file) { return isInContent(file); }
  public boolean isInLibraryClasses(VirtualFile file) { return false; }
  public boolean isInLibrary(VirtualFile file) { return false; }
  public Module getModuleForFile(VirtualFile file) { return ModuleUtilCore.findModuleForFile(file, myProject); }
}
