// Stand-in for the Python plug-in (host, not rebuilt): hands line breakpoints of a type to the debugged program as pydevd reads them by id (CMD_SET_BREAK: id, type, file, line, function, condition, expression; CMD_REMOVE_BREAK: type, file, id).
package com.jetbrains.python.debugger;

import com.intellij.xdebugger.breakpoints.XBreakpointHandler;
import com.intellij.xdebugger.breakpoints.XBreakpointType;
import com.intellij.xdebugger.breakpoints.XLineBreakpoint;
import com.jetbrains.python.debugger.pydev.RemoteDebugger;

public class AbstractLineBreakpointHandler extends XBreakpointHandler<XLineBreakpoint<?>> {
  public static final int CMD_SET_BREAK = 111, CMD_REMOVE_BREAK = 112;
  private final PyDebugProcess myDebugProcess;
  private final String myTypeId;

  @SuppressWarnings({"unchecked", "rawtypes"})
  public AbstractLineBreakpointHandler(Class<? extends XBreakpointType> breakpointTypeClass, PyDebugProcess debugProcess) {
    super((Class)breakpointTypeClass);
    myDebugProcess = debugProcess;
    String id;
    try {
      id = ((XBreakpointType<?, ?>)breakpointTypeClass.getDeclaredConstructor().newInstance()).getId();
    }
    catch (ReflectiveOperationException e) {
      id = breakpointTypeClass.getSimpleName();
    }
    myTypeId = id;
  }

  @Override
  public void registerBreakpoint(XLineBreakpoint<?> breakpoint) { send(CMD_SET_BREAK, breakpoint); }

  @Override
  public void unregisterBreakpoint(XLineBreakpoint<?> breakpoint, boolean temporary) { send(CMD_REMOVE_BREAK, breakpoint); }

  private void send(int code, XLineBreakpoint<?> breakpoint) {
    String path = breakpoint.getFileUrl().replaceFirst("^file://", "");
    PySourcePosition position = new PySourcePosition(path, breakpoint.getLine() + 1);
    if (myDebugProcess.getPositionConverter() != null) {
      position = myDebugProcess.getPositionConverter().convertToPython(
        com.intellij.xdebugger.XDebuggerUtil.getInstance().createPosition(com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByPath(path),
                                                                          breakpoint.getLine()));
    }
    int id = System.identityHashCode(breakpoint);
    // This stub always sends None for function, condition and log expression, so a breakpoint's
    // condition is never passed on. The plug-in sends those that the breakpoint has set.
    String payload = code == CMD_SET_BREAK ? id + "\t" + myTypeId + "\t" + position.getFile() + "\t" + position.getLine() + "\tNone\tNone\tNone"
                                           : myTypeId + "\t" + position.getFile() + "\t" + id;
    myDebugProcess.getRemoteDebugger().execute(new RemoteDebugger.AbstractCommand(code) {
      @Override public String getPayload() { return payload; }
    });
  }
}
