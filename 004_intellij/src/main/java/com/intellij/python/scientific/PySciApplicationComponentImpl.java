/*
 * Keeps the Python scientific plot settings for the whole application and saves them to
 * pySciSettings.xml through PersistentStateComponent, using one mutable State object. The platform
 * calls loadState to fill that object and getState to save it, while the setters change its fields
 * in place. The matplotlib and interactive-mode setters also log the change, and the tool-window
 * setter shows or hides the data viewer for the given project. The port-forwarding flag sits
 * outside State, so it is not saved.
 */
package com.intellij.python.scientific;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.RoamingType;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.project.Project;
import com.intellij.python.scientific.statistics.PyPlotsCollector;

import org.jetbrains.annotations.NotNull;

/**
 * Roaming is disabled, so these settings stay on the local machine and are not synced.
 */
@com.intellij.openapi.components.State(
  name = "PySciProjectComponent",
  storages = {@Storage(value = "pySciSettings.xml", roamingType = RoamingType.DISABLED)}
)
public final class PySciApplicationComponentImpl extends PySciApplicationComponent implements PersistentStateComponent<PySciApplicationComponentImpl.State> {
  // The platform serializes these public fields, and their initializers are the defaults used
  // until saved values are loaded, for example 200 for the plot limit.
  public static class State {
    public boolean PY_SCI_VIEW = false;
    public boolean PY_SCI_VIEW_SUGGESTED = false;
    public boolean KALEIDO_INSTALL_SUGGESTED = true;
    public boolean PILLOW_INSTALL_SUGGESTED = true;
    public boolean PY_MATPLOTLIB_IN_TOOLWINDOW = true;
    public boolean PY_INTERACTIVE_PLOTS = true;
    public int PY_MAX_PLOTS_COUNT = 200;
    public boolean PY_INTERACTIVE_PLOTS_SUGGESTED = false;
  }

  // Final, so getState always returns the same instance, and loadState copies values into it
  // instead of replacing it.
  private final State myState = new State();
  // Volatile, so a write from one thread is visible to readers on other threads. It is kept
  // outside State, so it is never saved.
  private volatile boolean myForwarded;

  @Override
  public void setMatplotlibInToolwindow(Project p, boolean isInToolwindow) {
    // The early return on an unchanged value avoids logging a statistics event and toggling the
    // viewer when nothing differs.
    if (myState.PY_MATPLOTLIB_IN_TOOLWINDOW == isInToolwindow) return;

    PyPlotsCollector.INSTANCE.logSettingsEvent(PyPlotsCollector.SETTING.PLOTS_IN_TOOLWINDOW, isInToolwindow);
    myState.PY_MATPLOTLIB_IN_TOOLWINDOW = isInToolwindow;

    if (isInToolwindow) {
      PyScientificViewKt.showDataViewAsToolwindow(p);
    }
    else {
      PyScientificViewKt.hideDataViewer(p);
    }
  }

  @Override
  public boolean isMatplotlibInToolwindow() {
    return myState.PY_MATPLOTLIB_IN_TOOLWINDOW;
  }

  @Override
  public void setInteractivePlotsMode(boolean isInteractive) {
    if (myState.PY_INTERACTIVE_PLOTS == isInteractive) return;

    PyPlotsCollector.INSTANCE.logSettingsEvent(PyPlotsCollector.SETTING.INTERACTIVE_PLOTS, isInteractive);
    myState.PY_INTERACTIVE_PLOTS = isInteractive;
  }

  @Override
  public boolean isInteractivePlotsMode() {
    return myState.PY_INTERACTIVE_PLOTS;
  }

  @Override
  public void setInteractivePlotsSuggested(boolean isInteractivePlotsAvailableForRemoteSSH) {
    myState.PY_INTERACTIVE_PLOTS_SUGGESTED = isInteractivePlotsAvailableForRemoteSSH;
  }

  @Override
  public boolean isInteractivePlotsSuggested() {
    return myState.PY_INTERACTIVE_PLOTS_SUGGESTED;
  }

  @Override
  public boolean isPortForwarded() {
    return myForwarded;
  }

  @Override
  public void enablePortForwarding() {
    myForwarded = true;
  }

  @Override
  public int getMaxPlotsCount() {
    return myState.PY_MAX_PLOTS_COUNT;
  }

  @Override
  public void setMaxPlotsCount(int count) {
    myState.PY_MAX_PLOTS_COUNT = count;
  }

  @Override
  public boolean isSuggestInstallKaleido() {
    return myState.KALEIDO_INSTALL_SUGGESTED;
  }

  @Override
  public boolean isSuggestInstallPillow() {
    return myState.PILLOW_INSTALL_SUGGESTED;
  }

  @Override
  public void setSuggestInstallKaleido(boolean value) {
    myState.KALEIDO_INSTALL_SUGGESTED = value;
  }

  @Override
  public void setSuggestInstallPillow(boolean value) {
    myState.PILLOW_INSTALL_SUGGESTED = value;
  }

  @Override
  public State getState() {
    return myState;
  }

  @Override
  public void loadState(@NotNull State state) {
    // Each saved field is copied by hand, so a new field in State must also be added here, or its
    // saved value is ignored.
    myState.PY_SCI_VIEW = state.PY_SCI_VIEW;
    myState.PY_SCI_VIEW_SUGGESTED = state.PY_SCI_VIEW_SUGGESTED;
    myState.PY_MATPLOTLIB_IN_TOOLWINDOW = state.PY_MATPLOTLIB_IN_TOOLWINDOW;
    myState.PY_INTERACTIVE_PLOTS = state.PY_INTERACTIVE_PLOTS;
    myState.PY_INTERACTIVE_PLOTS_SUGGESTED = state.PY_INTERACTIVE_PLOTS_SUGGESTED;
    myState.PY_MAX_PLOTS_COUNT = state.PY_MAX_PLOTS_COUNT;
    myState.KALEIDO_INSTALL_SUGGESTED = state.KALEIDO_INSTALL_SUGGESTED;
    myState.PILLOW_INSTALL_SUGGESTED = state.PILLOW_INSTALL_SUGGESTED;
  }
}
