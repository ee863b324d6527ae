// Stand-in for the Python plug-in (host, not rebuilt): the Python console's runner (its run parameters).
package com.jetbrains.python.console;

import com.jetbrains.python.run.PythonRunParams;

public class PydevConsoleRunnerImpl {
  public static class PythonConsoleRunParams implements PythonRunParams {
  }

  /** The port the console script (started in server mode without a port) listens on, as it tells it. */
  public static int getRemotePortFromProcess(Process process) throws com.intellij.execution.ExecutionException {
    return PydevConsoleCli.waitForPythonConsoleServerToBeStarted(process);
  }
}
