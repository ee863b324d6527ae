/*
 * Factory the Python debugger uses to create a Jinja2 line breakpoint handler for a given debug
 * process.
 */
package com.intellij.python.pro.debugger.jinja2;

import com.intellij.xdebugger.breakpoints.XBreakpointHandler;
import com.jetbrains.python.debugger.PyBreakpointHandlerFactory;
import com.jetbrains.python.debugger.PyDebugProcess;

public final class Jinja2LineBreakpointHandlerFactory extends PyBreakpointHandlerFactory {
  @Override
  public XBreakpointHandler<?> createBreakpointHandler(final PyDebugProcess pyDebugProcess) {
    return new Jinja2LineBreakpointHandler(pyDebugProcess);
  }
}
