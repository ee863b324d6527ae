// Stand-in for the host IDE's API (not rebuilt): process handlers.
package com.intellij.execution.process;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class ProcessHandler extends UserDataHolderBase {
  private final List<ProcessListener> myListeners = new CopyOnWriteArrayList<>();
  private final CountDownLatch myTerminated = new CountDownLatch(1);
  private volatile boolean myStarted;
  private volatile boolean myTerminating;
  private volatile boolean myIsTerminated;
  private volatile Integer myExitCode;

  protected abstract void destroyProcessImpl();

  protected abstract void detachProcessImpl();

  public abstract boolean detachIsDefault();

  public abstract @Nullable OutputStream getProcessInput();

  public void startNotify() {
    if (myStarted) return;
    myStarted = true;
    ProcessEvent event = new ProcessEvent(this);
    for (ProcessListener l : myListeners) l.startNotified(event);
  }

  public boolean isStartNotified() {
    return myStarted;
  }

  public void addProcessListener(@NotNull ProcessListener listener) {
    myListeners.add(listener);
  }

  public void addProcessListener(@NotNull ProcessListener listener, @NotNull Disposable parentDisposable) {
    myListeners.add(listener);
    Disposer.register(parentDisposable, () -> myListeners.remove(listener));
  }

  public void removeProcessListener(@NotNull ProcessListener listener) {
    myListeners.remove(listener);
  }

  public void notifyTextAvailable(@NotNull String text, @NotNull Key outputType) {
    ProcessEvent event = new ProcessEvent(this, text);
    for (ProcessListener l : myListeners) l.onTextAvailable(event, outputType);
  }

  public void destroyProcess() {
    // Each call before the end runs processWillTerminate and destroyProcessImpl again here; the
    // IDE acts only on the first call.
    if (myIsTerminated) return;
    myTerminating = true;
    for (ProcessListener l : myListeners) l.processWillTerminate(new ProcessEvent(this), true);
    destroyProcessImpl();
  }

  public void detachProcess() {
    if (myIsTerminated) return;
    myTerminating = true;
    for (ProcessListener l : myListeners) l.processWillTerminate(new ProcessEvent(this), false);
    detachProcessImpl();
  }

  protected void notifyProcessTerminated(int exitCode) {
    // When the process ends by itself, listeners get no processWillTerminate here; the IDE sends
    // it before processTerminated.
    if (myIsTerminated) return;
    myExitCode = exitCode;
    myIsTerminated = true;
    ProcessEvent event = new ProcessEvent(this, exitCode);
    for (ProcessListener l : myListeners) l.processTerminated(event);
    myTerminated.countDown();
  }

  protected void notifyProcessDetached() {
    notifyProcessTerminated(0);
  }

  public boolean isProcessTerminated() {
    return myIsTerminated;
  }

  public boolean isProcessTerminating() {
    return myTerminating && !myIsTerminated;
  }

  public @Nullable Integer getExitCode() {
    return myExitCode;
  }

  public boolean waitFor() {
    try {
      myTerminated.await();
      return true;
    }
    catch (InterruptedException e) {
      return false;
    }
  }

  public boolean waitFor(long timeoutInMilliseconds) {
    try {
      return myTerminated.await(timeoutInMilliseconds, TimeUnit.MILLISECONDS);
    }
    catch (InterruptedException e) {
      return false;
    }
  }
}
