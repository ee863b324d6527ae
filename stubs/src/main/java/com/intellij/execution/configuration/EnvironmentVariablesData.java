// Stand-in for the host IDE's API (not rebuilt): environment variables of a run, and whether the parent's are passed too.
package com.intellij.execution.configuration;

public final class EnvironmentVariablesData {
  public static final EnvironmentVariablesData DEFAULT = new EnvironmentVariablesData(java.util.Map.of(), true);
  private final java.util.Map<String, String> myEnvs;
  private final boolean myPassParentEnvs;
  private EnvironmentVariablesData(java.util.Map<String, String> envs, boolean passParentEnvs) { myEnvs = java.util.Map.copyOf(envs); myPassParentEnvs = passParentEnvs; }
  public static EnvironmentVariablesData create(java.util.Map<String, String> envs, boolean passParentEnvs) { return new EnvironmentVariablesData(envs, passParentEnvs); }
  public java.util.Map<String, String> getEnvs() { return myEnvs; }
  public boolean isPassParentEnvs() { return myPassParentEnvs; }
}
