/*
 * Implements the settings contract with only the tool-window flag held in memory; every other
 * setter does nothing, and each other getter returns a constant: interactive mode and its
 * suggestion are always true, the plot limit is 1, there is no port forwarding and no install
 * prompts.
 */
package com.intellij.python.scientific;

import com.intellij.openapi.project.Project;

public final class PyDummySciApplicationComponent extends PySciApplicationComponent {
  /**
   * Starts false and lives only in this object, so nothing is saved between sessions.
   */
  private boolean inToolwindow = false;

  @Override
  public void setMatplotlibInToolwindow(Project project, boolean mpl) {
    // The project argument is ignored, so no viewer is shown or hidden here.
    inToolwindow = mpl;
  }

  @Override
  public boolean isMatplotlibInToolwindow() {
    return inToolwindow;
  }

  @Override
  public void setInteractivePlotsMode(boolean isInteractive) {
  }

  @Override
  public boolean isInteractivePlotsMode() {
    return true;
  }

  @Override
  public void setInteractivePlotsSuggested(boolean isInteractivePlotsAvailableForRemoteSSH) {
  }

  @Override
  public boolean isInteractivePlotsSuggested() {
    return true;
  }

  @Override
  public boolean isPortForwarded() {
    return false;
  }

  @Override
  public void enablePortForwarding() {
  }

  @Override
  public int getMaxPlotsCount() {
    return 1;
  }

  @Override
  public void setMaxPlotsCount(int count) {
  }

  @Override
  public boolean isSuggestInstallKaleido() {
    return false;
  }

  @Override
  public boolean isSuggestInstallPillow() {
    return false;
  }

  @Override
  public void setSuggestInstallKaleido(boolean value) {

  }

  @Override
  public void setSuggestInstallPillow(boolean value) {

  }
}
