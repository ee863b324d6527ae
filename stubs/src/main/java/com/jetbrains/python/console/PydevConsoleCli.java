// Stand-in for the Python plug-in (host, not rebuilt): the console script's command line in server mode, and the wait for its server
// (the stand-in backend pydevconsole_standin.py prints "PYDEV_CONSOLE_PORT=N" once it listens).
package com.jetbrains.python.console;

import com.intellij.execution.ExecutionException;

public final class PydevConsoleCli {
  public static final String PORT_LINE = "PYDEV_CONSOLE_PORT=";
  private PydevConsoleCli() { }

  /** The script listens on a port it picks and tells it. */
  public static void setupPythonConsoleScriptInServerMode(com.intellij.execution.configurations.GeneralCommandLine commandLine,
                                                          com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase data) {
    setupPythonConsoleScriptInServerMode(commandLine, data, null);
  }

  public static void setupPythonConsoleScriptInServerMode(com.intellij.execution.configurations.GeneralCommandLine commandLine,
                                                          com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase data, Integer port) {
    commandLine.addParameter("--mode=server");
    if (port != null) commandLine.addParameter("--port=" + port);
  }

  /** Reads the process's output (byte by byte, so nothing after the line is taken from a later reader) up to the port line; answers the port. */
  public static int waitForPythonConsoleServerToBeStarted(Process process) throws ExecutionException {
    java.io.InputStream in = process.getInputStream();
    StringBuilder line = new StringBuilder(), seen = new StringBuilder();
    try {
      for (int b; (b = in.read()) >= 0; ) {
        if (b != '\n') { line.append((char)b); continue; }
        String text = line.toString().trim();
        if (text.startsWith(PORT_LINE)) return Integer.parseInt(text.substring(PORT_LINE.length()));
        seen.append(text).append('\n');
        line.setLength(0);
      }
      String err = new String(process.getErrorStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
      throw new ExecutionException("The console process ended before its server started: " + (seen + err).trim());
    }
    catch (java.io.IOException e) {
      throw new ExecutionException("Cannot read the console process's output: " + e.getMessage(), e);
    }
  }
}
