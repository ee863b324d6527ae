// Stand-in for the Python plug-in (host, not rebuilt): the console builder of Python debug sessions.
package com.jetbrains.python.console;

import com.intellij.execution.filters.TextConsoleBuilder;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;

public class PyDebugConsoleBuilder extends TextConsoleBuilder {
  public PyDebugConsoleBuilder(Project project, Sdk sdk) {
  }

  /**
   * This stub ignores project and sdk and gives a plain text console rather than the plug-in's
   * Python debug console.
   */
  @Override
  public ConsoleView getConsole() { return createPlainConsole(); }
}
