// Stand-in for the host IDE's API (not rebuilt): an action offered by a notification.
package com.intellij.notification;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import org.jetbrains.annotations.NotNull;

public abstract class NotificationAction extends AnAction {
  protected NotificationAction(@NotNull String text) {
    super(text);
  }

  public static @NotNull NotificationAction createSimple(@NotNull String text, @NotNull Runnable action) {
    return new NotificationAction(text) {
      @Override
      public void actionPerformed(@NotNull AnActionEvent e) {
        action.run();
      }
    };
  }

  /** Runs once: the action is offered no more after that. */
  public static @NotNull NotificationAction createSimpleExpiring(@NotNull String text, @NotNull Runnable action) {
    java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
    return new NotificationAction(text) {
      @Override
      public void actionPerformed(@NotNull AnActionEvent e) {
        // Runs once by a flag; the platform's also expires the notification, taking it out of
        // view.
        if (done.compareAndSet(false, true)) action.run();
      }
    };
  }
}
