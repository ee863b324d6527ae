// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.actions;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import org.jetbrains.annotations.NotNull;

/** Stops the process (enabled while it runs). */
public class StopProcessAction extends AnAction {
  private final ProcessHandler myProcessHandler;

  public StopProcessAction(@NotNull String text, @NotNull String description, @NotNull ProcessHandler processHandler) {
    super(() -> text, () -> description, AllIcons.Actions.Suspend);
    myProcessHandler = processHandler;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    e.getPresentation().setEnabled(!myProcessHandler.isProcessTerminated() && !myProcessHandler.isProcessTerminating());
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    // This stub only ever destroys, and disables itself while terminating; IntelliJ's action kills
    // a terminating KillableProcess instead.
    myProcessHandler.destroyProcess();
  }
}
