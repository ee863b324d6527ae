// Stand-in for the host IDE's API (not rebuilt): prints "Process finished with exit code N" when a process ends.
package com.intellij.execution.process;

public final class ProcessTerminatedListener implements ProcessListener {
  private ProcessTerminatedListener() { }
  public static void attach(ProcessHandler handler) { handler.addProcessListener(new ProcessTerminatedListener()); }
  @Override public void processTerminated(@org.jetbrains.annotations.NotNull ProcessEvent event) {
    event.getProcessHandler().notifyTextAvailable("\nProcess finished with exit code " + event.getExitCode() + "\n", ProcessOutputTypes.SYSTEM);
  }
}
