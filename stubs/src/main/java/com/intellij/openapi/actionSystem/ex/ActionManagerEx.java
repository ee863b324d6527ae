// Stand-in for the host IDE's API (not rebuilt): runs an action with the callbacks around it (here: tells whether it ran).
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import org.jetbrains.annotations.NotNull;

public class ActionManagerEx extends ActionManager {
  /** Whether an action ran. */
  public static final class AnActionResult {
    private final boolean myPerformed;

    AnActionResult(boolean performed) {
      myPerformed = performed;
    }

    public boolean isPerformed() {
      return myPerformed;
    }
  }

  /**
   * No action listeners are told before or after, unlike the platform.
   */
  public @NotNull AnActionResult performWithActionCallbacks(@NotNull AnAction action, @NotNull AnActionEvent event, @NotNull Runnable runnable) {
    action.update(event);
    if (!event.getPresentation().isEnabled()) return new AnActionResult(false);
    runnable.run();
    return new AnActionResult(true);
  }
}
