// Stand-in for the host IDE's API (not rebuilt): runs tasks with progress.
package com.intellij.openapi.progress;

import com.intellij.util.concurrency.AppExecutorUtil;

public class ProgressManager {
  private static final ProgressManager INSTANCE = new ProgressManager();

  public static ProgressManager getInstance() { return INSTANCE; }

  /** A modal task runs now in this thread; a background one on a pooled thread. */
  public void run(Task task) {
    if (task instanceof Task.Backgroundable) runProcessWithProgressAsynchronously((Task.Backgroundable)task, new EmptyProgressIndicator());
    else runTask(task, new EmptyProgressIndicator());
  }

  /** Runs the task now in this thread and returns its value (or throws its exception). */
  public <T, E extends Exception> T run(Task.WithResult<T, E> task) throws E {
    // This does not go through runTask, so getProgressIndicator inside compute gives a new empty
    // indicator.
    task.run(new EmptyProgressIndicator());
    return task.getResult();
  }

  public void runProcessWithProgressAsynchronously(Task.Backgroundable task, ProgressIndicator indicator) {
    synchronized (ourRunning) {
      ourRunning[0]++;
    }
    AppExecutorUtil.getAppExecutorService().execute(() -> {
      try {
        runTask(task, indicator);
      }
      finally {
        synchronized (ourRunning) {
          ourRunning[0]--;
          ourRunning.notifyAll();
        }
      }
    });
  }

  private static final int[] ourRunning = {0};

  /** Waits until no background task runs (the launcher lets those that an action started end before it halts). */
  public static void awaitBackgroundTasks() throws InterruptedException {
    synchronized (ourRunning) {
      while (ourRunning[0] > 0) ourRunning.wait();
    }
  }

  private static final ThreadLocal<ProgressIndicator> CURRENT = new ThreadLocal<>();

  /** The indicator of the task running in this thread (an empty one outside of tasks). */
  public ProgressIndicator getProgressIndicator() {
    ProgressIndicator indicator = CURRENT.get();
    // Outside a task this gives a new indicator on each call, while the platform returns null.
    return indicator != null ? indicator : new EmptyProgressIndicator();
  }

  private static void runTask(Task task, ProgressIndicator indicator) {
    ProgressIndicator previous = CURRENT.get();
    CURRENT.set(indicator);
    try {
      task.run(indicator);
      task.onSuccess();
    }
    catch (Throwable e) {
      // Cancellation reaches onThrowable too, while the platform calls onCancel for a
      // ProcessCanceledException.
      task.onThrowable(e);
    }
    finally {
      CURRENT.set(previous);
    }
  }
}
