// Stand-in for the host IDE's API (not rebuilt): runs work once a project is initialized (projects of the stand-in are at once).
package com.intellij.openapi.startup;

import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

public class StartupManager {
  private final Project myProject;

  private StartupManager(@NotNull Project project) {
    myProject = project;
  }

  public static @NotNull StartupManager getInstance(@NotNull Project project) {
    return new StartupManager(project);
  }

  public void runWhenProjectIsInitialized(@NotNull Runnable action) {
    action.run();
  }

  public void runAfterOpened(@NotNull Runnable action) {
    action.run();
  }
}
