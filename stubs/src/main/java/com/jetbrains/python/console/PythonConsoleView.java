// Stand-in for the Python plug-in (host, not rebuilt): the Python console's view (the host console view, text only).
package com.jetbrains.python.console;

public class PythonConsoleView extends com.intellij.execution.impl.ConsoleViewImpl {
  /**
   * This stub ignores title and sdk and gives a text-only view, not the plug-in's Python language
   * console.
   */
  public PythonConsoleView(com.intellij.openapi.project.Project project, String title, com.intellij.openapi.projectRoots.Sdk sdk) { super(project, true); }
}
