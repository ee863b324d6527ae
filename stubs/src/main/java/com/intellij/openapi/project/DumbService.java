// Stand-in for the host IDE's API (not rebuilt): the indexing ("dumb") mode of a project; the stand-in host never indexes in the background, so a project is never dumb.
package com.intellij.openapi.project;

import com.intellij.openapi.util.Key;

public class DumbService {
  private static final Key<DumbService> KEY = Key.create("standin.DumbService");
  private final Project myProject;
  protected DumbService(Project project) { myProject = project; }
  public static synchronized DumbService getInstance(Project project) {
    DumbService s = project.getUserData(KEY);
    if (s == null) project.putUserData(KEY, s = new DumbService(project));
    return s;
  }
  public static boolean isDumb(Project project) { return getInstance(project).isDumb(); }
  public boolean isDumb() { return false; }
  public void runWhenSmart(Runnable runnable) { runnable.run(); }
  public void showDumbModeNotificationForFunctionality(String message, DumbModeBlockedFunctionality functionality) {
    // This only goes to standard error, while the platform shows a balloon notification.
    System.err.println(message);
  }
  public Project getProject() { return myProject; }
}
