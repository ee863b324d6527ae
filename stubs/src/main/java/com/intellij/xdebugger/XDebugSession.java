// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger;

import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.frame.XSuspendContext;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface XDebugSession {
  @NotNull Project getProject();

  @NotNull XDebugProcess getDebugProcess();

  @NotNull String getSessionName();

  @Nullable XStackFrame getCurrentStackFrame();

  @Nullable XSuspendContext getSuspendContext();

  void setCurrentStackFrame(@NotNull XStackFrame frame);

  void positionReached(@NotNull XSuspendContext suspendContext);

  void sessionResumed();

  void resume();

  void stop();

  boolean isStopped();

  boolean isSuspended();

  void addSessionListener(@NotNull XDebugSessionListener listener);

  /** What the Debug tool window shows for the session: its process's console and handler. */
  default com.intellij.execution.ui.RunContentDescriptor getRunContentDescriptor() {
    // Each call builds a fresh descriptor and console; the IDE's session returns the one it made
    // at start.
    XDebugProcess process = getDebugProcess();
    return new com.intellij.execution.ui.RunContentDescriptor(process.createConsole(), process.getProcessHandler(), null, getSessionName());
  }
}
