// Stand-in for the Docker plug-in (host, not rebuilt): a container's restart policy.
package com.intellij.docker.agent.compose.beans;

public final class RestartPolicy {
  private final String myName;
  private RestartPolicy(String name) { myName = name; }
  public static RestartPolicy noRestart() { return new RestartPolicy("no"); }
  public String getName() { return myName; }
  @Override public String toString() { return myName; }
}
