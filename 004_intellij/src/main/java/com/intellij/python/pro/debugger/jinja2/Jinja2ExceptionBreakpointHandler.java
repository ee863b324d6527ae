/*
 * Debugger handler for Jinja2 exception breakpoints that binds the Python debug process to
 * Jinja2ExceptionBreakpointType; the base class does the work.
 */
package com.intellij.python.pro.debugger.jinja2;

import com.jetbrains.python.debugger.ExceptionBreakpointHandler;
import com.jetbrains.python.debugger.PyDebugProcess;

import org.jetbrains.annotations.NotNull;

public class Jinja2ExceptionBreakpointHandler extends ExceptionBreakpointHandler<Jinja2ExceptionBreakpointProperties> {
  public Jinja2ExceptionBreakpointHandler(final @NotNull PyDebugProcess debugProcess) {
    super(debugProcess, Jinja2ExceptionBreakpointType.class);
  }
}
