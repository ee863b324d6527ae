// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.executors;

import com.intellij.execution.Executor;
import org.jetbrains.annotations.NotNull;

public class DefaultRunExecutor extends Executor {
  public static final String EXECUTOR_ID = "Run";
  private static final Executor INSTANCE = new DefaultRunExecutor();

  public static @NotNull Executor getRunExecutorInstance() {
    // Fixed instance here, while IntelliJ looks it up among registered executors.
    return INSTANCE;
  }

  @Override
  public @NotNull String getId() {
    return EXECUTOR_ID;
  }
}
