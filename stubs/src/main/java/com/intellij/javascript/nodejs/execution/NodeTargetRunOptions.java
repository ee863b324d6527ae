// Stand-in for the JavaScript plug-in's API (not rebuilt): options of a Node.js run.
package com.intellij.javascript.nodejs.execution;

import org.jetbrains.annotations.NotNull;

public final class NodeTargetRunOptions {
  private final boolean myUsePty;

  private NodeTargetRunOptions(boolean usePty) {
    myUsePty = usePty;
  }

  public static @NotNull NodeTargetRunOptions of(boolean usePty) {
    return new NodeTargetRunOptions(usePty);
  }

  public boolean getUsePty() {
    return myUsePty;
  }
}
