// Stand-in for the Python plug-in (host, not rebuilt): the debug process of a debug server that a Python program (calling settrace) connects to.
package com.jetbrains.python.debugger;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.xdebugger.XDebugSession;

import java.net.ServerSocket;

public class PyRemoteDebugProcess extends PyDebugProcess {
  private final String mySettraceCall;

  public PyRemoteDebugProcess(XDebugSession session, ServerSocket serverSocket, ExecutionConsole executionConsole,
                              ProcessHandler processHandler, String settraceCall) {
    super(session, serverSocket, executionConsole, processHandler, false);
    mySettraceCall = settraceCall;
    if (processHandler instanceof PyRemoteDebugProcessAware aware) aware.setRemoteDebugProcess(this);
  }

  @Override
  public void sessionInitialized() {
    printToConsole("Starting debug server at port " + getServerSocket().getLocalPort() + "\n"
                   + "Use the following code to connect to the debugger:\n" + mySettraceCall + "\n"
                   + "Waiting for process connection...\n");
    super.sessionInitialized();
  }
}
