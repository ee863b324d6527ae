// Stand-in for the host IDE's API (not rebuilt): shows an execution error (here: to the log and standard error).
package com.intellij.execution.util;

public final class ExecutionErrorDialog {
  private ExecutionErrorDialog() { }
  public static void show(com.intellij.execution.ExecutionException e, String title, com.intellij.openapi.project.Project project) {
    System.err.println(title + ": " + e.getMessage());
    com.intellij.openapi.diagnostic.Logger.getInstance(ExecutionErrorDialog.class).warn(title, e);
  }
}
