// Stand-in for the Python plug-in (host, not rebuilt): the Python console's runner (its run parameters).
package com.jetbrains.python.console;

import com.jetbrains.python.run.PythonRunParams;

public class PydevConsoleRunnerImpl {
  public static class PythonConsoleRunParams implements PythonRunParams {
  }
}
