// Stand-in for the host IDE's API (not rebuilt): the messages of run configurations and their execution.
package com.intellij.execution;

import com.intellij.DynamicBundle;

public final class ExecutionBundle {
  private static final DynamicBundle BUNDLE = new DynamicBundle(ExecutionBundle.class, "messages.ExecutionBundle");

  private ExecutionBundle() {
  }

  public static String message(String key, Object... params) { return BUNDLE.getMessage(key, params); }
}
