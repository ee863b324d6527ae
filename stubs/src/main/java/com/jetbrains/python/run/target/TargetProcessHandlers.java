// Stand-in for the Python plug-in (host, not rebuilt): the target environment a process handler's run was prepared in (kept on the handler).
package com.jetbrains.python.run.target;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.target.TargetEnvironment;
import com.intellij.openapi.util.Key;

public final class TargetProcessHandlers {
  public static final Key<TargetEnvironment> TARGET_ENVIRONMENT = Key.create("python.target.environment");

  private TargetProcessHandlers() {
  }

  /** Null for runs on the local machine (nothing to map or fetch back). */
  public static TargetEnvironment getTargetEnvironment(ProcessHandler handler) {
    return handler.getUserData(TARGET_ENVIRONMENT);
  }
}
