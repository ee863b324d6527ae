// Stand-in for the Python plug-in (host, not rebuilt): properties of exception breakpoints: the exception and the commands that add and remove the breakpoint.
package com.jetbrains.python.debugger;

import com.intellij.xdebugger.breakpoints.XBreakpointProperties;
import com.jetbrains.python.debugger.pydev.ExceptionBreakpointCommand;
import com.jetbrains.python.debugger.pydev.RemoteDebugger;

public abstract class ExceptionBreakpointProperties<T> extends XBreakpointProperties<T> {
  public String myException;

  public String getException() { return myException; }

  public String getExceptionBreakpointId() { return getException(); }

  public abstract ExceptionBreakpointCommand createAddCommand(RemoteDebugger debugger);

  public abstract ExceptionBreakpointCommand createRemoveCommand(RemoteDebugger debugger);
}
