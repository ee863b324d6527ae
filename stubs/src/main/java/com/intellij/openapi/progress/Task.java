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

  /** Runs the task through the progress manager (a modal one now, in this thread). */
  public void queue() { ProgressManager.getInstance().run(this); }

  public void onSuccess() {
  }

  public void onThrowable(Throwable error) {
    com.intellij.openapi.diagnostic.Logger.getInstance(Task.class).error(error);
  }

  public abstract static class Modal extends Task {
    /**
     * canBeCancelled is ignored here, while the platform keeps it to decide whether the task can
     * be cancelled.
     */
    protected Modal(Project project, String title, boolean canBeCancelled) { super(project, title); }
  }

  /** A modal task that computes a value or throws. */
  public abstract static class WithResult<T, E extends Exception> extends Task {
    private T myResult;
    private Throwable myError;
    protected WithResult(Project project, String title, boolean canBeCancelled) { super(project, title); }
    protected abstract T compute(ProgressIndicator indicator) throws E;
    @Override public final void run(ProgressIndicator indicator) {
      try { myResult = compute(indicator); }
      catch (Throwable e) { myError = e; }
    }
    @SuppressWarnings("unchecked")
    public T getResult() throws E {
      if (myError instanceof RuntimeException re) throw re;
      if (myError instanceof Error err) throw err;
      if (myError != null) throw (E)myError;
      return myResult;
    }
  }

  public abstract static class Backgroundable extends Task {
    protected Backgroundable(Project project, String title) { super(project, title); }
    /**
     * canBeCancelled is ignored here too.
     */
    protected Backgroundable(Project project, String title, boolean canBeCancelled) { super(project, title); }
  }
}
