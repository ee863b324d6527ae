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
}
