/*
 * Holds the exception name a Jinja2 exception breakpoint stops on and builds the debugger commands
 * that add or remove it. The breakpoint id is the name prefixed with jinja2-, for example
 * jinja2-TemplateError, so the add and remove commands refer to the same breakpoint.
 */
package com.intellij.python.pro.debugger.jinja2;

import com.jetbrains.python.debugger.ExceptionBreakpointProperties;
import com.jetbrains.python.debugger.pydev.ExceptionBreakpointCommand;
import com.jetbrains.python.debugger.pydev.RemoteDebugger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Jinja2ExceptionBreakpointProperties extends ExceptionBreakpointProperties<Jinja2ExceptionBreakpointProperties> {
  @SuppressWarnings("NullableProblems")
  public Jinja2ExceptionBreakpointProperties(final @NotNull String exception) {
    myException = exception;
  }

  public Jinja2ExceptionBreakpointProperties() {
  }

  /**
   * The object serves as its own persisted state, and loadState copies only the exception name
   * back.
   */
  @Override
  public @Nullable Jinja2ExceptionBreakpointProperties getState() {
    return this;
  }

  @Override
  public void loadState(final @NotNull Jinja2ExceptionBreakpointProperties properties) {
    myException = properties.myException;
  }

  @Override
  public String getExceptionBreakpointId() {
    return "jinja2-" + getException();
  }

  /**
   * An unset name falls back to TemplateError, so the id never contains null.
   */
  @Override
  public String getException() {
    String exc = myException;
    return exc == null ? "TemplateError" : exc;
  }

  // 122 / 123 are the debugger command ids for adding / removing an exception breakpoint
  @Override
  public ExceptionBreakpointCommand createAddCommand(RemoteDebugger debugger) {
    return new ExceptionBreakpointCommand(debugger, 122, getExceptionBreakpointId());
  }

  @Override
  public ExceptionBreakpointCommand createRemoveCommand(RemoteDebugger debugger) {
    return new ExceptionBreakpointCommand(debugger, 123, getExceptionBreakpointId());
  }
}
