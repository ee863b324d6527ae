// Stand-in for the host IDE's API (not rebuilt): non-blocking read actions, run on the executor they are submitted to.
package com.intellij.openapi.application;

import org.jetbrains.annotations.NotNull;

import javax.swing.SwingUtilities;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class NonBlockingReadAction<T> {
  private final Callable<? extends T> myTask;
  private Consumer<? super T> myUiContinuation;

  NonBlockingReadAction(@NotNull Callable<? extends T> task) {
    myTask = task;
  }

  /**
   * The modality state is ignored, and submit runs the continuation through
   * SwingUtilities.invokeLater.
   */
  public @NotNull NonBlockingReadAction<T> finishOnUiThread(@NotNull ModalityState state, @NotNull Consumer<? super T> uiThreadAction) {
    myUiContinuation = uiThreadAction;
    return this;
  }

  /**
   * The project is ignored, so the task does not wait for indexing, unlike the platform.
   */
  public @NotNull NonBlockingReadAction<T> inSmartMode(@NotNull Object project) {
    return this;
  }

  /**
   * The disposable is ignored, so disposing it does not cancel the task, as it would in the
   * platform.
   */
  public @NotNull NonBlockingReadAction<T> expireWith(@NotNull Object parentDisposable) {
    return this;
  }

  /** Expires (runs neither the task nor its UI continuation) once {@code expireCondition} holds. */
  public @NotNull NonBlockingReadAction<T> expireWhen(@NotNull java.util.function.BooleanSupplier expireCondition) {
    Callable<? extends T> task = myTask;
    return new NonBlockingReadAction<T>(() -> expireCondition.getAsBoolean() ? null : task.call()).continueWith(myUiContinuation, expireCondition);
  }

  private NonBlockingReadAction<T> continueWith(Consumer<? super T> ui, java.util.function.BooleanSupplier expired) {
    if (ui != null) myUiContinuation = v -> { if (!expired.getAsBoolean()) ui.accept(v); };
    return this;
  }

  /** Documents of the stand-in are committed at once. */
  public @NotNull NonBlockingReadAction<T> withDocumentsCommitted(@NotNull Object project) {
    return this;
  }

  /**
   * The keys are ignored, so equal submissions are not merged, unlike the platform.
   */
  public @NotNull NonBlockingReadAction<T> coalesceBy(Object @NotNull ... equality) {
    return this;
  }

  public T executeSynchronously() {
    try {
      return myTask.call();
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public @NotNull NonBlockingReadAction<T> wrapProgress(@NotNull Object progressIndicator) {
    return this;
  }

  public @NotNull org.jetbrains.concurrency.AsyncPromise<T> submit(@NotNull Executor executor) {
    org.jetbrains.concurrency.AsyncPromise<T> result = new org.jetbrains.concurrency.AsyncPromise<>();
    executor.execute(() -> {
      T value;
      try {
        value = myTask.call();
      }
      catch (Throwable e) {
        result.completeExceptionally(e);
        return;
      }
      if (myUiContinuation == null) {
        result.complete(value);
        return;
      }
      SwingUtilities.invokeLater(() -> {
        try {
          myUiContinuation.accept(value);
          result.complete(value);
        }
        catch (Throwable e) {
          result.completeExceptionally(e);
        }
      });
    });
    return result;
  }
}
