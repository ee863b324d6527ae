// Stand-in for the Python plug-in (host, not rebuilt): an environment request that also places the helper scripts.
package com.jetbrains.python.run.target;

import com.intellij.execution.target.TargetEnvironmentRequest;

public interface HelpersAwareTargetEnvironmentRequest {
  TargetEnvironmentRequest getTargetEnvironmentRequest();
}
