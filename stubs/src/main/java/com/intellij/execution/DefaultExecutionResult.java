// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.ui.ExecutionConsole;

public class DefaultExecutionResult implements ExecutionResult {
  private final ExecutionConsole myConsole;
  private final ProcessHandler myHandler;

  public DefaultExecutionResult(ExecutionConsole console, ProcessHandler handler) {
    myConsole = console;
    myHandler = handler;
  }

  @Override
  public ExecutionConsole getExecutionConsole() {
    return myConsole;
  }

  @Override
  public ProcessHandler getProcessHandler() {
    return myHandler;
  }
}
