// Stand-in for the Python plug-in (host, not rebuilt): makes a debug process's handler of a breakpoint type (registered as Pythonid.breakpointHandler).
package com.jetbrains.python.debugger;

import com.intellij.xdebugger.breakpoints.XBreakpointHandler;

public abstract class PyBreakpointHandlerFactory {
  public static final String EP_NAME = "Pythonid.breakpointHandler";

  public abstract XBreakpointHandler<?> createBreakpointHandler(PyDebugProcess process);
}
