// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution;

import org.jetbrains.annotations.NotNull;

public abstract class Executor {
  public abstract @NotNull String getId();

  public @NotNull String getToolWindowId() {
    return getId();
  }

  public @NotNull String getActionName() {
    return getId();
  }
}
