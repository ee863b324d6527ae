// Stand-in for the host IDE's API (not rebuilt): signals to Unix processes.
package com.intellij.execution.process;

public final class UnixProcessManager {
  private UnixProcessManager() { }
  public static int getProcessId(Process process) { return (int)process.pid(); }
  /** kill -SIGNAL pid; the exit code of kill (-1 when it could not run). */
  public static int sendSignal(int pid, int signal) {
    try { return new ProcessBuilder("kill", "-" + signal, String.valueOf(pid)).start().waitFor(); }
    catch (java.io.IOException e) { return -1; }
    catch (InterruptedException e) { Thread.currentThread().interrupt(); return -1; }
  }
}
