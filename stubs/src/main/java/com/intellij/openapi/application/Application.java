// Stand-in for the host IDE's API (not rebuilt): the application.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.ThrowableComputable;
import org.jetbrains.annotations.NotNull;

import java.awt.Component;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public interface Application extends ComponentManager {
  void invokeLater(@NotNull Runnable runnable);

  void invokeLater(@NotNull Runnable runnable, @NotNull ModalityState state);

  void invokeLater(@NotNull Runnable runnable, @NotNull ModalityState state, @NotNull com.intellij.openapi.util.Condition<?> expired);

  void invokeLater(@NotNull Runnable runnable, @NotNull com.intellij.openapi.util.Condition<?> expired);

  void invokeAndWait(@NotNull Runnable runnable);

  void invokeAndWait(@NotNull Runnable runnable, @NotNull ModalityState state);

  @NotNull Future<?> executeOnPooledThread(@NotNull Runnable action);

  <T> @NotNull Future<T> executeOnPooledThread(@NotNull Callable<T> action);

  boolean isDispatchThread();

  void assertIsDispatchThread();

  void runReadAction(@NotNull Runnable action);

  <T> T runReadAction(@NotNull Computable<T> computation);

  <T, E extends Throwable> T runReadAction(@NotNull ThrowableComputable<T, E> computation) throws E;

  void runWriteAction(@NotNull Runnable action);

  /**
   * The platform leaves this method abstract for each application to implement; this stub gives it
   * a default body that passes the listener and its parent to standin.ApplicationListeners.
   */
  default void addApplicationListener(@NotNull ApplicationListener listener, @NotNull com.intellij.openapi.Disposable parent) {
    standin.ApplicationListeners.add(listener, parent);
  }

  <T> T runWriteAction(@NotNull Computable<T> computation);

  <T, E extends Throwable> T runWriteAction(@NotNull ThrowableComputable<T, E> computation) throws E;

  boolean isReadAccessAllowed();

  boolean isWriteAccessAllowed();

  boolean isUnitTestMode();

  boolean isHeadlessEnvironment();

  boolean isInternal();

  boolean isCommandLine();

  @NotNull ModalityState getDefaultModalityState();

  @NotNull ModalityState getModalityStateForComponent(@NotNull Component c);

  @NotNull ModalityState getCurrentModalityState();

  void exit();

  void exit(boolean force, boolean exitConfirmed, boolean restart);

  void restart();
}
