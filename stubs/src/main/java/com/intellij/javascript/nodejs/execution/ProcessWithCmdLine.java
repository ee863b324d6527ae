// Stand-in for the JavaScript plug-in's API (not rebuilt): a started Node.js process and the command line that started it.
package com.intellij.javascript.nodejs.execution;

import com.intellij.execution.process.KillableProcessHandler;
import org.jetbrains.annotations.NotNull;

public record ProcessWithCmdLine(@NotNull KillableProcessHandler processHandler, @NotNull String commandLinePresentation) {
  public @NotNull KillableProcessHandler getProcessHandler() {
    return processHandler;
  }

  public @NotNull String getCommandLinePresentation() {
    return commandLinePresentation;
  }
}
