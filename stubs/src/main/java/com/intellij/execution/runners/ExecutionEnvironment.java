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
