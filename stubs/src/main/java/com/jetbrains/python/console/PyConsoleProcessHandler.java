// Stand-in for the Python plug-in (host, not rebuilt): the handler of a Python console's process; the console's connection closes with it.
package com.jetbrains.python.console;

public class PyConsoleProcessHandler extends com.intellij.execution.process.KillableColoredProcessHandler {
  private final PythonConsoleView myConsoleView;
  private final PydevConsoleCommunication myCommunication;
  public PyConsoleProcessHandler(Process process, PythonConsoleView consoleView, PydevConsoleCommunication communication, String commandLine,
                                 java.nio.charset.Charset charset) {
    super(process, commandLine, charset);
    myConsoleView = consoleView;
    myCommunication = communication;
    addProcessListener(new com.intellij.execution.process.ProcessListener() {
      @Override public void processTerminated(@org.jetbrains.annotations.NotNull com.intellij.execution.process.ProcessEvent event) { communication.close(); }
    });
  }
  public PythonConsoleView getConsoleView() { return myConsoleView; }
  public PydevConsoleCommunication getPydevConsoleCommunication() { return myCommunication; }
}
