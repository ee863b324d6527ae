// Stand-in for the host IDE's target API (not rebuilt): the run-target request of an SDK that runs on a target.
package com.intellij.execution.target;

public final class TargetBasedSdks {
  private TargetBasedSdks() { }
  public static TargetEnvironmentRequest getTargetEnvironmentRequest(com.jetbrains.python.target.PyTargetAwareAdditionalData data, com.intellij.openapi.project.Project project) {
    TargetEnvironmentConfiguration c = data.getTargetEnvironmentConfiguration();
    return c == null ? null : c.createEnvironmentRequest(project);
  }
}
