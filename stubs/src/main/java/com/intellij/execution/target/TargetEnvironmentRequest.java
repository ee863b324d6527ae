// Stand-in for the host IDE's API (not rebuilt): what a process needs of its environment (ports of this machine it reaches).
package com.intellij.execution.target;

import java.util.LinkedHashSet;
import java.util.Set;

public class TargetEnvironmentRequest {
  private final Set<TargetEnvironment.LocalPortBinding> myLocalPortBindings = new LinkedHashSet<>();

  public Set<TargetEnvironment.LocalPortBinding> getLocalPortBindings() { return myLocalPortBindings; }
}
