// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.ui.actions;

import com.intellij.execution.Executor;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.execution.ui.RunContentManager;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

/** Closes the run tab (stopping its process). */
public class CloseAction extends AnAction {
  private final Executor myExecutor;
  private final RunContentDescriptor myDescriptor;
  private final Project myProject;

  public CloseAction(Executor executor, RunContentDescriptor descriptor, Project project) {
    super(() -> "Close", () -> "Close the run tab", AllIcons.Actions.Cancel);
    myExecutor = executor;
    myDescriptor = descriptor;
    myProject = project;
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    if (myDescriptor.getProcessHandler() != null && !myDescriptor.getProcessHandler().isProcessTerminated()) {
      myDescriptor.getProcessHandler().destroyProcess();
    }
    // This stub keeps the descriptor and acts again on every call, while the IDE's action drops it
    // once the tab is removed, so later calls do nothing.
    RunContentManager.getInstance(myProject).removeRunContent(myExecutor, myDescriptor);
  }
}
