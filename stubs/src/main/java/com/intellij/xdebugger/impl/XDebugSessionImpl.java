// Stand-in for the host IDE's API (not rebuilt): the debugger's session, which hands breakpoints to the process and keeps where it stopped.
package com.intellij.xdebugger.impl;

import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.XDebugProcess;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XDebugSessionListener;
import com.intellij.xdebugger.breakpoints.XBreakpoint;
import com.intellij.xdebugger.breakpoints.XBreakpointHandler;
import com.intellij.xdebugger.breakpoints.XBreakpointManager;
import com.intellij.xdebugger.frame.XExecutionStack;
import com.intellij.xdebugger.frame.XStackFrame;
import com.intellij.xdebugger.frame.XSuspendContext;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XDebugSessionImpl implements XDebugSession {
  private final Project myProject;
  private final String myName;
  private final XBreakpointManager myBreakpointManager;
  private final List<XDebugSessionListener> myListeners = new CopyOnWriteArrayList<>();
  private XDebugProcess myProcess;
  private volatile XSuspendContext mySuspendContext;
  private volatile XStackFrame myCurrentFrame;
  private volatile boolean myStopped;
  private ExecutionConsole myConsole;

  public XDebugSessionImpl(@NotNull Project project, @NotNull String name, @NotNull XBreakpointManager breakpointManager) {
    myProject = project;
    myName = name;
    myBreakpointManager = breakpointManager;
  }

  /** Opens the process's console, hands every enabled breakpoint to the process's handler of its type, then initializes the process. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void init(@NotNull XDebugProcess process) {
    myProcess = process;
    myConsole = process.createConsole();
    if (process.getProcessHandler() != null) process.getProcessHandler().startNotify();
    // Breakpoints are handed over only here, and only those enabled at init; the IDE's session
    // also registers breakpoints that are added, removed or toggled later.
    for (XBreakpointHandler handler : process.getBreakpointHandlers()) {
      for (XBreakpoint<?> breakpoint : myBreakpointManager.getAllBreakpoints()) {
        if (breakpoint.isEnabled() && handler.getBreakpointTypeClass().isInstance(breakpoint.getType())) handler.registerBreakpoint(breakpoint);
      }
    }
    process.sessionInitialized();
  }

  public @Nullable ExecutionConsole getConsole() {
    return myConsole;
  }

  @Override
  public @NotNull Project getProject() {
    return myProject;
  }

  @Override
  public @NotNull XDebugProcess getDebugProcess() {
    return myProcess;
  }

  @Override
  public @NotNull String getSessionName() {
    return myName;
  }

  @Override
  public @Nullable XStackFrame getCurrentStackFrame() {
    return myCurrentFrame;
  }

  @Override
  public @Nullable XSuspendContext getSuspendContext() {
    return mySuspendContext;
  }

  @Override
  public void setCurrentStackFrame(@NotNull XStackFrame frame) {
    myCurrentFrame = frame;
  }

  @Override
  public void positionReached(@NotNull XSuspendContext suspendContext) {
    mySuspendContext = suspendContext;
    XExecutionStack stack = suspendContext.getActiveExecutionStack();
    myCurrentFrame = stack == null ? null : stack.getTopFrame();
    for (XDebugSessionListener l : myListeners) l.sessionPaused();
  }

  @Override
  public void sessionResumed() {
    mySuspendContext = null;
    myCurrentFrame = null;
    for (XDebugSessionListener l : myListeners) l.sessionResumed();
  }

  @Override
  public void resume() {
    XSuspendContext context = mySuspendContext;
    sessionResumed();
    myProcess.resume(context);
  }

  @Override
  public void stop() {
    if (myStopped) return;
    myProcess.stop();
    stopped();
  }

  /** The process ended on its own. */
  public void stopped() {
    if (myStopped) return;
    myStopped = true;
    for (XDebugSessionListener l : myListeners) l.sessionStopped();
  }

  @Override
  public boolean isStopped() {
    return myStopped;
  }

  @Override
  public boolean isSuspended() {
    return mySuspendContext != null;
  }

  @Override
  public void addSessionListener(@NotNull XDebugSessionListener listener) {
    myListeners.add(listener);
  }
}
