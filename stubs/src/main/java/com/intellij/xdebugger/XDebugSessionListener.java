// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger;

public interface XDebugSessionListener {
  default void sessionPaused() {
  }

  default void sessionResumed() {
  }

  default void sessionStopped() {
  }
}
