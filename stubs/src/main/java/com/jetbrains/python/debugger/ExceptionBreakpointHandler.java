// Stand-in for the Python plug-in (host, not rebuilt): hands exception breakpoints of a type to the debugged program.
package com.jetbrains.python.debugger;

import com.intellij.xdebugger.breakpoints.XBreakpoint;
import com.intellij.xdebugger.breakpoints.XBreakpointHandler;
import com.intellij.xdebugger.breakpoints.XBreakpointType;

public class ExceptionBreakpointHandler<T extends ExceptionBreakpointProperties<?>> extends XBreakpointHandler<XBreakpoint<T>> {
  private final PyDebugProcess myDebugProcess;

  public ExceptionBreakpointHandler(PyDebugProcess debugProcess, Class<? extends XBreakpointType<XBreakpoint<T>, T>> breakpointTypeClass) {
    super(breakpointTypeClass);
    myDebugProcess = debugProcess;
  }

  @Override
  public void registerBreakpoint(XBreakpoint<T> breakpoint) {
    breakpoint.getProperties().createAddCommand(myDebugProcess.getRemoteDebugger()).execute();
  }

  @Override
  public void unregisterBreakpoint(XBreakpoint<T> breakpoint, boolean temporary) {
    breakpoint.getProperties().createRemoveCommand(myDebugProcess.getRemoteDebugger()).execute();
  }
}
