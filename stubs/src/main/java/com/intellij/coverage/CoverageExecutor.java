// Stand-in for the coverage plug-in (host, not rebuilt): the "Run with Coverage" executor.
package com.intellij.coverage;

import com.intellij.execution.Executor;

public class CoverageExecutor extends Executor {
  public static final String EXECUTOR_ID = "Coverage";
  private static final Executor INSTANCE = new CoverageExecutor();

  public static Executor getInstance() { return INSTANCE; }

  @Override
  public String getId() { return EXECUTOR_ID; }
}
