// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution;

import org.jetbrains.annotations.NotNull;

/**
 * Only getId is abstract in this stub; the rest fall back to the id or to null, where IntelliJ's
 * Executor leaves them to each executor.
 */
public abstract class Executor {
  public abstract @NotNull String getId();

  public @NotNull String getToolWindowId() {
    return getId();
  }

  public @NotNull String getActionName() {
    return getId();
  }

  public javax.swing.Icon getToolWindowIcon() { return getIcon(); }

  public javax.swing.Icon getIcon() { return null; }

  public javax.swing.Icon getDisabledIcon() { return null; }

  public String getDescription() { return getActionName(); }

  public String getStartActionText() { return getActionName(); }

  public String getContextActionId() { return getId(); }

  public String getHelpId() { return null; }
}
