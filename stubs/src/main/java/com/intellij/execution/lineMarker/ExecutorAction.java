// Stand-in for the host IDE's API (not rebuilt): the run/debug actions a run marker offers: one per registered executor.
package com.intellij.execution.lineMarker;

import com.intellij.execution.Executor;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import org.jetbrains.annotations.NotNull;
import standin.PluginRegistry;

import java.util.ArrayList;
import java.util.List;

public class ExecutorAction extends AnAction {
  private final Executor myExecutor;

  private ExecutorAction(Executor executor) {
    super(executor.getActionName());
    myExecutor = executor;
  }

  public Executor getExecutor() { return myExecutor; }

  public static AnAction[] getActions() {
    List<AnAction> actions = new ArrayList<>();
    for (Executor e : PluginRegistry.get().<Executor>extensions("com.intellij.executor")) actions.add(new ExecutorAction(e));
    return actions.toArray(new AnAction[0]);
  }

  /**
   * Does nothing here, while IntelliJ's action runs the configuration from its context with this
   * executor.
   */
  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
  }
}
