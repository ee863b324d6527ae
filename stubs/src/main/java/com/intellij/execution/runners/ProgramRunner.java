// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.runners;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.RunProfile;
import org.jetbrains.annotations.NotNull;
import standin.PluginRegistry;

public interface ProgramRunner<Settings> {
  @NotNull String getRunnerId();

  boolean canRun(@NotNull String executorId, @NotNull RunProfile profile);

  void execute(@NotNull ExecutionEnvironment environment) throws ExecutionException;

  /** The first registered runner (com.intellij.programRunner) that runs the profile with the executor. */
  static ProgramRunner<?> getRunner(@NotNull String executorId, @NotNull RunProfile profile) {
    for (Object r : PluginRegistry.get().extensions("com.intellij.programRunner")) {
      if (r instanceof ProgramRunner<?> runner && runner.canRun(executorId, profile)) return runner;
    }
    return null;
  }
}
