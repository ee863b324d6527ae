/*
 * Project service that keeps two coverage flags, use of the bundled coverage.py and branch
 * coverage, in the workspace file; the platform saves what getState returns and passes saved
 * values back through loadState.
 */
package com.intellij.python.pro.coverage;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.components.StoragePathMacros;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;

@com.intellij.openapi.components.State(
  name = "PyCoverageOptionsProvider",
  storages = {@Storage(StoragePathMacros.WORKSPACE_FILE)}
)
public class PyCoverageOptionsProvider implements PersistentStateComponent<PyCoverageOptionsProvider.State> {
  public static class State {
    /**
     * These public fields are what gets serialized; both default to false when nothing has been
     * saved.
     */
    public boolean myUseBundledCoveragePy = false;
    public boolean myBranchCoverage = false;
  }

  private final State myState = new State();

  public static PyCoverageOptionsProvider getInstance(final Project project) {
    return project.getService(PyCoverageOptionsProvider.class);
  }

  public boolean isUseBundledCoveragePy() {
    return myState.myUseBundledCoveragePy;
  }

  public void setUseBundledCoveragePy(boolean useBundledCoveragePy) {
    myState.myUseBundledCoveragePy = useBundledCoveragePy;
  }

  public boolean getBranchCoverage() {
    return myState.myBranchCoverage;
  }

  public void setBranchCoverage(boolean branchCoverage) {
    myState.myBranchCoverage = branchCoverage;
  }

  @Override
  public State getState() {
    return myState;
  }

  @Override
  public void loadState(@NotNull final State state) {
    // Copies each field into the existing State instead of keeping the passed object, so myState
    // stays the same object that getState returns and the setters modify.
    myState.myUseBundledCoveragePy = state.myUseBundledCoveragePy;
    myState.myBranchCoverage = state.myBranchCoverage;
  }

}
