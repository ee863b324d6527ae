// Stand-in for the Python plug-in (host, not rebuilt): adds or removes an exception breakpoint by id.
package com.jetbrains.python.debugger.pydev;

public class ExceptionBreakpointCommand extends RemoteDebugger.AbstractCommand {
  private final RemoteDebugger myDebugger;
  private final String myException;

  public ExceptionBreakpointCommand(RemoteDebugger debugger, int commandCode, String exception) {
    super(commandCode);
    myDebugger = debugger;
    myException = exception;
  }

  @Override public String getPayload() { return myException; }

  public void execute() { myDebugger.execute(this); }
}
