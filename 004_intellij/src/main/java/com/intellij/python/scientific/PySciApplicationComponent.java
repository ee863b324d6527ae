/*
 * Defines the application-level settings contract for Python scientific plots, covering
 * tool-window display, interactive mode, the plot limit, suggestion flags, port forwarding and
 * install prompts. Callers reach the one registered implementation through getInstance.
 */
package com.intellij.python.scientific;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

public abstract class PySciApplicationComponent {
  /**
   * Looks up the implementation registered as an application service for this class, so callers
   * never construct one themselves.
   */
  public static PySciApplicationComponent getInstance() {
    return ApplicationManager.getApplication().getService(PySciApplicationComponent.class);
  }

  public abstract void setMatplotlibInToolwindow(Project p, boolean mpl);

  public abstract boolean isMatplotlibInToolwindow();

  public abstract void setInteractivePlotsMode(boolean isInteractive);

  public abstract boolean isInteractivePlotsMode();

  public abstract int getMaxPlotsCount();

  public abstract void setMaxPlotsCount(int count);

  public abstract void setInteractivePlotsSuggested(boolean isInteractivePlotsAvailableForRemoteSSH);

  public abstract boolean isInteractivePlotsSuggested();

  public abstract boolean isPortForwarded();

  public abstract void enablePortForwarding();

  public abstract boolean isSuggestInstallKaleido();

  public abstract boolean isSuggestInstallPillow();

  public abstract void setSuggestInstallKaleido(boolean value);

  public abstract void setSuggestInstallPillow(boolean value);
}
