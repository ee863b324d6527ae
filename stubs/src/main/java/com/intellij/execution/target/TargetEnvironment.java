// Stand-in for the host IDE's API (not rebuilt): an environment a process runs in (the stand-in's is this machine: local ports are reached as they are).
package com.intellij.execution.target;

public abstract class TargetEnvironment {
  /** A port of this machine the target reaches. */
  public record LocalPortBinding(int local, Integer target) {
    public int getLocal() { return local; }

    public Integer getTarget() { return target; }
  }

  /** Where the target reaches the local port. */
  public abstract HostPort resolveLocalPortBinding(LocalPortBinding binding);

  /** This machine. */
  public static final TargetEnvironment LOCAL = new TargetEnvironment() {
    @Override public HostPort resolveLocalPortBinding(LocalPortBinding binding) {
      return new HostPort("127.0.0.1", binding.target() != null ? binding.target() : binding.local());
    }
  };
}
