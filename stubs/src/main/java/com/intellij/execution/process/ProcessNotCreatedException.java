// Stand-in for the host IDE's API (not rebuilt): failures to start a process.
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import org.jetbrains.annotations.NotNull;

public class ProcessNotCreatedException extends ExecutionException {
  private final GeneralCommandLine myCommandLine;

  public ProcessNotCreatedException(String message, Throwable cause, @NotNull GeneralCommandLine commandLine) {
    super(message, cause);
    myCommandLine = commandLine;
  }

  public @NotNull GeneralCommandLine getCommandLine() {
    return myCommandLine;
  }
}
