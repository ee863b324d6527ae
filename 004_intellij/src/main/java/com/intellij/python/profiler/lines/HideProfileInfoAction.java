/*
 * Provides a toolbar action that closes the profile suites bundle currently held by the project's
 * ProfileDataManager. The update method enables and shows the action only when a project is
 * available and a current bundle exists. The actionPerformed method fetches that same bundle and
 * passes it to closeSuitesBundle.
 */
package com.intellij.python.profiler.lines;

import com.intellij.coverage.CoverageSuitesBundle;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.project.Project;
import com.intellij.python.profiler.PythonProfilerBundle;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Closes the currently shown profile data suite.
 */
public class HideProfileInfoAction extends AnAction {

  public HideProfileInfoAction() {
    super(PythonProfilerBundle.messagePointer("action.PyProfiler.HideProfileInfo.text"),
          PythonProfilerBundle.messagePointer("action.PyProfiler.HideProfileInfo.description"),
          AllIcons.Actions.Cancel);
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    // Throws NullPointerException if the event has no project; update only enables the action when
    // a project is present.
    Project project = Objects.requireNonNull(e.getData(CommonDataKeys.PROJECT));
    CoverageSuitesBundle suitesBundle = ProfileDataManager.getInstance(project).getCurrentSuitesBundle();
    ProfileDataManager.getInstance(project).closeSuitesBundle(suitesBundle);
  }
  @Override
  public void update(@NotNull AnActionEvent e) {
    Presentation presentation = e.getPresentation();
    // These are the defaults when no project is available: the action is disabled and visible only
    // on toolbars. The branch below overrides both.
    presentation.setEnabled(false);
    presentation.setVisible(e.isFromActionToolbar());
    Project project = e.getProject();
    if (project != null) {
      CoverageSuitesBundle suitesBundle = ProfileDataManager.getInstance(project).getCurrentSuitesBundle();
      presentation.setEnabledAndVisible(suitesBundle != null);
    }
  }

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    // Asks the platform to call update on a background thread rather than the UI thread.
    return ActionUpdateThread.BGT;
  }
}
