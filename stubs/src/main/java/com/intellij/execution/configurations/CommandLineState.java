// Stand-in for the host IDE's API (not rebuilt): a state that starts a process and shows it in a console.
package com.intellij.execution.configurations;

import com.intellij.execution.DefaultExecutionResult;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Executor;
import com.intellij.execution.filters.TextConsoleBuilder;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.ProgramRunner;
import com.intellij.execution.ui.ConsoleView;

public abstract class CommandLineState implements RunProfileState {
  private final ExecutionEnvironment myEnvironment;
  private TextConsoleBuilder myConsoleBuilder;

  protected CommandLineState(ExecutionEnvironment environment) { myEnvironment = environment; }

  public ExecutionEnvironment getEnvironment() { return myEnvironment; }

  public void setConsoleBuilder(TextConsoleBuilder consoleBuilder) { myConsoleBuilder = consoleBuilder; }

  protected abstract ProcessHandler startProcess() throws ExecutionException;

  @Override
  public ExecutionResult execute(Executor executor, ProgramRunner<?> runner) throws ExecutionException {
    ProcessHandler handler = startProcess();
    ConsoleView console = myConsoleBuilder == null ? TextConsoleBuilder.createPlainConsole() : myConsoleBuilder.getConsole();
    console.attachToProcess(handler);
    // The result carries no extra actions here, whereas IntelliJ's state also passes those from
    // createActions.
    return new DefaultExecutionResult(console, handler);
  }
}
