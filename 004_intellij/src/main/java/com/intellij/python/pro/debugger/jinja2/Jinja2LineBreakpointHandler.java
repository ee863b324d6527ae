/*
 * Line breakpoint handler that ties the Python debug process to Jinja2LineBreakpointType; setting
 * and clearing breakpoints is left to the base class.
 */
package com.intellij.python.pro.debugger.jinja2;

import com.jetbrains.python.debugger.AbstractLineBreakpointHandler;
import com.jetbrains.python.debugger.PyDebugProcess;

import org.jetbrains.annotations.NotNull;

public class Jinja2LineBreakpointHandler extends AbstractLineBreakpointHandler {
  public Jinja2LineBreakpointHandler(final @NotNull PyDebugProcess debugProcess) {
    super(Jinja2LineBreakpointType.class, debugProcess);
  }
}
