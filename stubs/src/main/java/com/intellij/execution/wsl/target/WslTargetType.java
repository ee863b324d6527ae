// Stand-in for the host IDE's target API (not rebuilt): the WSL run-target kind (none on these machines).
package com.intellij.execution.wsl.target;

public final class WslTargetType extends com.intellij.execution.target.TargetEnvironmentType<com.intellij.execution.target.TargetEnvironmentConfiguration> {
  public WslTargetType() { super("wsl"); }
  /**
   * Throws in this stub, while the platform returns a new WSL configuration.
   */
  @Override public com.intellij.execution.target.TargetEnvironmentConfiguration createDefaultConfig() { throw new UnsupportedOperationException("WSL is not available"); }
}
