// Stand-in for the Python plug-in (host, not rebuilt): remote interpreter helpers.
package com.jetbrains.python.remote;

public final class PyRemoteInterpreterUtil {
  private PyRemoteInterpreterUtil() { }
  /** Closes the port forwarder when the process ends. */
  public static void closeOnProcessTermination(com.intellij.execution.process.ProcessHandler handler, java.io.Closeable closeable) {
    handler.addProcessListener(new com.intellij.execution.process.ProcessListener() {
      @Override public void processTerminated(com.intellij.execution.process.ProcessEvent event) {
        try { closeable.close(); } catch (java.io.IOException ignored) { }
      }
    });
  }
}
