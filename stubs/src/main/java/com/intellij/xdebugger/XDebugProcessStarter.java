// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger;

import com.intellij.execution.ExecutionException;
import org.jetbrains.annotations.NotNull;

public abstract class XDebugProcessStarter {
  public abstract @NotNull XDebugProcess start(@NotNull XDebugSession session) throws ExecutionException;
}
