// Stand-in for the host IDE's API (not rebuilt): the open projects.
package com.intellij.openapi.project;

import org.jetbrains.annotations.NotNull;

public class ProjectManager {
  private static final ProjectManager INSTANCE = new ProjectManager();

  public static @NotNull ProjectManager getInstance() {
    return INSTANCE;
  }

  public Project @NotNull [] getOpenProjects() {
    return standin.ProjectImpl.openProjects().toArray(new Project[0]);
  }

  public @NotNull Project getDefaultProject() {
    return standin.ProjectImpl.defaultProject();
  }

  public boolean closeAndDispose(@NotNull Project project) {
    ((standin.ProjectImpl)project).close();
    // This is always true, while the platform returns false when closing is vetoed.
    return true;
  }

  /** Opens the project in the folder {@code path} (the one already open there, if any). */
  public @NotNull Project loadAndOpenProject(@NotNull String path) {
    java.nio.file.Path dir = java.nio.file.Path.of(path).toAbsolutePath().normalize();
    for (standin.ProjectImpl p : standin.ProjectImpl.openProjects()) {
      if (p.getDir().equals(dir)) return p;
    }
    return standin.ProjectImpl.open(dir);
  }
}
