// Stand-in host machinery (not rebuilt): the application, running work on the Swing thread and a thread pool.
package standin;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.util.concurrency.AppExecutorUtil;
import org.jetbrains.annotations.NotNull;

import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class ApplicationImpl extends ComponentManagerImpl implements Application {
  private volatile boolean myExitRequested;

  public ApplicationImpl() {
    super(null);
  }

  @Override
  protected @NotNull String level() {
    return "application";
  }

  @Override
  public void invokeLater(@NotNull Runnable runnable) {
    SwingUtilities.invokeLater(runnable);
  }

  @Override
  public void invokeLater(@NotNull Runnable runnable, @NotNull ModalityState state) {
    // Ignores the modality state; the platform would hold the runnable back while a more modal
    // dialog is open.
    SwingUtilities.invokeLater(runnable);
  }

  @Override
  public void invokeLater(@NotNull Runnable runnable, @NotNull ModalityState state, @NotNull Condition<?> expired) {
    SwingUtilities.invokeLater(() -> {
      if (!expired.value(null)) runnable.run();
    });
  }

  @Override
  public void invokeLater(@NotNull Runnable runnable, @NotNull Condition<?> expired) {
    invokeLater(runnable, ModalityState.nonModal(), expired);
  }

  @Override
  public void invokeAndWait(@NotNull Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(runnable);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    catch (InvocationTargetException e) {
      if (e.getCause() instanceof RuntimeException r) throw r;
      if (e.getCause() instanceof Error err) throw err;
      throw new IllegalStateException(e.getCause());
    }
  }

  @Override
  public void invokeAndWait(@NotNull Runnable runnable, @NotNull ModalityState state) {
    invokeAndWait(runnable);
  }

  @Override
  public @NotNull Future<?> executeOnPooledThread(@NotNull Runnable action) {
    return AppExecutorUtil.getAppExecutorService().submit(action);
  }

  @Override
  public <T> @NotNull Future<T> executeOnPooledThread(@NotNull Callable<T> action) {
    return AppExecutorUtil.getAppExecutorService().submit(action);
  }

  @Override
  public boolean isDispatchThread() {
    return SwingUtilities.isEventDispatchThread();
  }

  @Override
  public void assertIsDispatchThread() {
    if (!isDispatchThread()) throw new IllegalStateException("Access is allowed from the event dispatch thread only");
  }

  @Override
  public void runReadAction(@NotNull Runnable action) {
    // Runs at once with no read lock, never waiting for a write action as platform readers do.
    action.run();
  }

  @Override
  public <T> T runReadAction(@NotNull Computable<T> computation) {
    return computation.compute();
  }

  @Override
  public <T, E extends Throwable> T runReadAction(@NotNull ThrowableComputable<T, E> computation) throws E {
    return computation.compute();
  }

  @Override
  public void runWriteAction(@NotNull Runnable action) {
    ApplicationListeners.writeAction(action, () -> { action.run(); return null; });
  }

  @Override
  public <T> T runWriteAction(@NotNull Computable<T> computation) {
    return ApplicationListeners.writeAction(computation, computation::compute);
  }

  @Override
  public <T, E extends Throwable> T runWriteAction(@NotNull ThrowableComputable<T, E> computation) throws E {
    return computation.compute();
  }

  @Override
  public boolean isReadAccessAllowed() {
    // Always true here; the platform answers false off the Swing thread outside a read action.
    return true;
  }

  @Override
  public boolean isWriteAccessAllowed() {
    // Always true here; the platform allows writes only inside a write action.
    return true;
  }

  @Override
  public boolean isUnitTestMode() {
    return Boolean.getBoolean("idea.is.unit.test");
  }

  @Override
  public boolean isHeadlessEnvironment() {
    return GraphicsEnvironment.isHeadless();
  }

  @Override
  public boolean isInternal() {
    return Boolean.getBoolean("idea.is.internal");
  }

  @Override
  public boolean isCommandLine() {
    return true;
  }

  @Override
  public @NotNull ModalityState getDefaultModalityState() {
    return ModalityState.nonModal();
  }

  @Override
  public @NotNull ModalityState getModalityStateForComponent(@NotNull Component c) {
    return ModalityState.nonModal();
  }

  @Override
  public @NotNull ModalityState getCurrentModalityState() {
    return ModalityState.nonModal();
  }

  public boolean isExitRequested() {
    return myExitRequested;
  }

  @Override
  public void exit() {
    exit(false, true, false);
  }

  /** Closes the projects and the application; the JVM ends unless -Dstandin.noExit=true (tests). */
  @Override
  public void exit(boolean force, boolean exitConfirmed, boolean restart) {
    myExitRequested = true;
    for (ProjectImpl project : ProjectImpl.openProjects()) project.close();
    if (!Boolean.getBoolean("standin.noExit")) {
      dispose();
      System.exit(0);
    }
  }

  @Override
  public void restart() {
    // The restart flag is ignored by exit above, so this only exits; the platform relaunches the
    // IDE.
    exit(false, true, true);
  }
}
