// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExecutionEnvironment extends UserDataHolderBase {
  /** The run content a runner promised for this environment. */
  public static final com.intellij.openapi.util.Key<org.jetbrains.concurrency.Promise<com.intellij.execution.ui.RunContentDescriptor>> CONTENT =
    com.intellij.openapi.util.Key.create("run.content");
  private com.intellij.execution.configurations.RunnerSettings myRunnerSettings;
  private final Executor myExecutor;
  private final ProgramRunner<?> myRunner;
  private final RunProfile myProfile;
  private final Project myProject;

  public ExecutionEnvironment(@NotNull Executor executor, @NotNull ProgramRunner<?> runner, @NotNull RunProfile profile, @NotNull Project project) {
    myExecutor = executor;
    myRunner = runner;
    myProfile = profile;
    myProject = project;
  }

  public @Nullable com.intellij.execution.configurations.RunnerSettings getRunnerSettings() {
    return myRunnerSettings;
  }

  public void setRunnerSettings(@Nullable com.intellij.execution.configurations.RunnerSettings settings) {
    myRunnerSettings = settings;
  }

  public @NotNull Executor getExecutor() {
    return myExecutor;
  }

  public @NotNull ProgramRunner<?> getRunner() {
    return myRunner;
  }

  public @NotNull RunProfile getRunProfile() {
    return myProfile;
  }

  public @NotNull Project getProject() {
    return myProject;
  }

  public @Nullable RunProfileState getState() throws ExecutionException {
    return myProfile.getState(myExecutor, this);
  }
}
