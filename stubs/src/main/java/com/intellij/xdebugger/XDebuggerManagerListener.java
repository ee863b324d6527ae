// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger;

import org.jetbrains.annotations.NotNull;

public interface XDebuggerManagerListener {
  default void processStarted(@NotNull XDebugProcess debugProcess) {
  }

  default void processStopped(@NotNull XDebugProcess debugProcess) {
  }
}
