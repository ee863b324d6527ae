/*
 * Factory the Python debugger calls to create a Jinja2 exception breakpoint handler for the debug
 * process it is given.
 */
package com.intellij.python.pro.debugger.jinja2;

import com.intellij.xdebugger.breakpoints.XBreakpointHandler;
import com.jetbrains.python.debugger.PyBreakpointHandlerFactory;
import com.jetbrains.python.debugger.PyDebugProcess;

public final class Jinja2ExceptionBreakpointHandlerFactory extends PyBreakpointHandlerFactory {
  @Override
  public XBreakpointHandler<?> createBreakpointHandler(final PyDebugProcess pyDebugProcess) {
    return new Jinja2ExceptionBreakpointHandler(pyDebugProcess);
  }
}
