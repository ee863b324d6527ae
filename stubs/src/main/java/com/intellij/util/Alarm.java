// Stand-in for the host IDE's API (not rebuilt): runs requests after a delay (on the Swing thread); a new request can cancel the waiting ones.
package com.intellij.util;

import com.intellij.openapi.application.ModalityState;

import javax.swing.SwingUtilities;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Alarm implements com.intellij.openapi.Disposable {
  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "Alarm");
    t.setDaemon(true);
    return t;
  });
  private final List<ScheduledFuture<?>> myRequests = new CopyOnWriteArrayList<>();
  private volatile boolean myDisposed;

  public Alarm() { }

  /** An alarm that stops (and drops its requests) when [parentDisposable] is disposed. */
  public Alarm(com.intellij.openapi.Disposable parentDisposable) { com.intellij.openapi.util.Disposer.register(parentDisposable, this); }

  @Override public void dispose() { myDisposed = true; cancelAllRequests(); }

  public boolean isDisposed() { return myDisposed; }

  /**
   * The modality state is ignored; the real alarm holds the request until that modality lets it
   * run.
   */
  public void addRequest(Runnable request, int delayMillis, ModalityState modalityState) { addRequest(request, delayMillis); }

  public void addRequest(Runnable request, long delayMillis) {
    if (myDisposed) return;
    myRequests.add(TIMER.schedule(() -> SwingUtilities.invokeLater(request), delayMillis, TimeUnit.MILLISECONDS));
  }

  public int cancelAllRequests() {
    int count = 0;
    for (ScheduledFuture<?> f : myRequests) if (f.cancel(false)) count++;
    myRequests.clear();
    return count;
  }
}
