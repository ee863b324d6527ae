// Stand-in for the host IDE's API (not rebuilt): a task with progress: modal tasks run in the caller's thread, background tasks on a pooled thread.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

public abstract class Task {
  private final Project myProject;
  private final String myTitle;

  protected Task(Project project, String title) {
    myProject = project;
    myTitle = title;
  }

  public Project getProject() { return myProject; }
  public String getTitle() { return myTitle; }

  public abstract void run(ProgressIndicator indicator);

  public void onSuccess() {
  }

  public void onThrowable(Throwable error) {
    com.intellij.openapi.diagnostic.Logger.getInstance(Task.class).error(error);
  }

  public abstract static class Modal extends Task {
    protected Modal(Project project, String title, boolean canBeCancelled) { super(project, title); }
  }

  public abstract static class Backgroundable extends Task {
    protected Backgroundable(Project project, String title) { super(project, title); }
    protected Backgroundable(Project project, String title, boolean canBeCancelled) { super(project, title); }
  }
}
