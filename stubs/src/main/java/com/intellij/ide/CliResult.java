// Stand-in for the host IDE's API (not rebuilt): the result of a command-line start: exit code and message.
package com.intellij.ide;

import org.jetbrains.annotations.Nullable;

public final class CliResult {
  public static final CliResult OK = new CliResult(0, null);
  private final int myExitCode;
  private final String myMessage;

  public CliResult(int exitCode, @Nullable String message) {
    myExitCode = exitCode;
    myMessage = message;
  }

  public int exitCode() {
    return myExitCode;
  }

  public @Nullable String message() {
    return myMessage;
  }

  @Override
  public String toString() {
    return "CliResult(" + myExitCode + (myMessage == null ? "" : ", " + myMessage) + ")";
  }
}
