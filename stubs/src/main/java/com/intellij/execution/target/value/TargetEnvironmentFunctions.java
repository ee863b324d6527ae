// Stand-in for the host IDE's API (not rebuilt): values known once the environment is prepared.
package com.intellij.execution.target.value;

import com.intellij.execution.target.HostPort;
import com.intellij.execution.target.TargetEnvironment;

import java.util.function.Function;

public final class TargetEnvironmentFunctions {
  private TargetEnvironmentFunctions() {
  }

  public static Function<TargetEnvironment, HostPort> getTargetEnvironmentValue(TargetEnvironment.LocalPortBinding binding) {
    return environment -> environment.resolveLocalPortBinding(binding);
  }
}
