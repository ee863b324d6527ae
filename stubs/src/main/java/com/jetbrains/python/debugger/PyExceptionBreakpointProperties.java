// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.debugger;

import com.intellij.xdebugger.breakpoints.XBreakpointProperties;

/**
 * This stub extends XBreakpointProperties directly, not ExceptionBreakpointProperties as in the
 * Python plug-in, so it has no add or remove commands and ExceptionBreakpointHandler cannot take
 * these breakpoints.
 */
public class PyExceptionBreakpointProperties extends XBreakpointProperties<PyExceptionBreakpointProperties> {
  public String myException;
  public boolean myNotifyOnTerminate;
  public boolean myNotifyOnlyOnFirst;

  public PyExceptionBreakpointProperties(String exception) {
    myException = exception;
  }

  public String getException() {
    return myException;
  }

  public boolean isNotifyOnTerminate() {
    return myNotifyOnTerminate;
  }

  public boolean isNotifyOnlyOnFirst() {
    return myNotifyOnlyOnFirst;
  }

  @Override
  public PyExceptionBreakpointProperties getState() {
    return this;
  }

  @Override
  public void loadState(PyExceptionBreakpointProperties state) {
    myException = state.myException;
    myNotifyOnTerminate = state.myNotifyOnTerminate;
    myNotifyOnlyOnFirst = state.myNotifyOnlyOnFirst;
  }
}
