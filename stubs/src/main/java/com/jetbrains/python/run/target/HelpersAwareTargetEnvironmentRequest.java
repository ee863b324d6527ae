// Stand-in for the Python plug-in (host, not rebuilt): a target request that knows where the helper scripts are.
package com.jetbrains.python.run.target;

import com.intellij.execution.target.TargetEnvironmentRequest;

public interface HelpersAwareTargetEnvironmentRequest {
  TargetEnvironmentRequest getTargetEnvironmentRequest();

  /** The local machine's request. */
  static HelpersAwareTargetEnvironmentRequest local() {
    TargetEnvironmentRequest request = new TargetEnvironmentRequest();
    return () -> request;
  }
}
