// Stand-in for the host IDE's API (not rebuilt): captured process output.
package com.intellij.execution.process;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ProcessOutput {
  private final StringBuilder myStdout = new StringBuilder();
  private final StringBuilder myStderr = new StringBuilder();
  private int myExitCode = -1;
  private boolean myExitCodeSet;
  private boolean myTimeout;
  private boolean myCancelled;

  public ProcessOutput() {
  }

  public ProcessOutput(int exitCode) {
    myExitCode = exitCode;
    myExitCodeSet = true;
  }

  public ProcessOutput(@NotNull String stdout, @NotNull String stderr, int exitCode, boolean timeout, boolean cancelled) {
    myStdout.append(stdout);
    myStderr.append(stderr);
    myExitCode = exitCode;
    myExitCodeSet = true;
    myTimeout = timeout;
    myCancelled = cancelled;
  }

  public synchronized void appendStdout(String text) {
    myStdout.append(text);
  }

  public synchronized void appendStderr(String text) {
    myStderr.append(text);
  }

  public synchronized @NotNull String getStdout() {
    return myStdout.toString();
  }

  public synchronized @NotNull String getStderr() {
    return myStderr.toString();
  }

  public @NotNull List<String> getStdoutLines() {
    return getStdout().lines().toList();
  }

  public @NotNull List<String> getStderrLines() {
    return getStderr().lines().toList();
  }

  public int getExitCode() {
    return myExitCode;
  }

  public boolean isExitCodeSet() {
    return myExitCodeSet;
  }

  public void setExitCode(int exitCode) {
    myExitCode = exitCode;
    myExitCodeSet = true;
  }

  public boolean isTimeout() {
    return myTimeout;
  }

  public void setTimeout() {
    myTimeout = true;
  }

  public boolean isCancelled() {
    return myCancelled;
  }

  public void setCancelled() {
    myCancelled = true;
  }

  public boolean checkSuccess(@NotNull com.intellij.openapi.diagnostic.Logger logger) {
    // The logger is ignored here; the IDE logs why the run failed before returning false.
    return myExitCode == 0 && !myTimeout && !myCancelled;
  }
}
